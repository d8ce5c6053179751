package com.torlano.ui

/** The outcome of a penny-drop request. */
sealed class PannydropResponse {
    data class PannydropSuccess(val pannydropResponse: Details) : PannydropResponse()

    data class PannydropNoRecord(val message: String) : PannydropResponse()

    data class PannydropError(val message: String) : PannydropResponse()

    /** The reply: its status, the title of the next step, the message and the button text. */
    data class Details(val status: String, val title: String, val message: String, val actionText: String?)
}
