package com.torlano.ui

/** Where a bank-account (penny-drop) step stands; the bank screens hand it on through StateNavigator. */
sealed class PannydropState {
    /** True when the state is a success. */
    val successResult: Boolean
        get() = this is SUCCESS

    /** message is shown to the user; title names the step that follows. */
    data class SUCCESS(val message: String, val actionText: String? = null, val title: String = "") : PannydropState()

    data class FAILED(val message: String) : PannydropState()

    data class ERROR(val message: String) : PannydropState()

    data class NO_RECORD(val message: String) : PannydropState()

    object LOADING : PannydropState()
}
