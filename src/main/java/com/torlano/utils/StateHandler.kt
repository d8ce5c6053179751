package com.torlano.utils

/** The outcome of a loan-offer document request: the page to show, or an error. */
sealed class StateHandler {
    data class Success(val data: Document) : StateHandler()

    data class Error(val message: String) : StateHandler()

    /** A document page: where it is and the state it belongs to. */
    data class Document(val webViewUrl: String?, val state: String?)
}
