package com.torlano.utils

/** The error dialog (title, message, a retry button): OtpErrorDialog. */
typealias ErrorDialogFragment = OtpErrorDialog

/**
 * Runs the retry action set on an error or success dialog: a () -> Any?, or a (Boolean) -> Any?
 * that is told the user asked to retry.
 */
@Suppress("UNCHECKED_CAST")
fun runRetryAction(action: Function<*>?) {
    when (action) {
        is Function0<*> -> action()
        is Function1<*, *> -> (action as (Boolean) -> Any?)(true)
    }
}
