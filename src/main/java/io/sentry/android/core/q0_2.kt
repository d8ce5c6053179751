package io.sentry.android.core

/**
 * Logging to logcat that also leaves a Sentry breadcrumb (through the SDK's SentryLogcatAdapter):
 * [j] and [k] write warnings, [c] writes an error.
 */
object q0_2 {
    @JvmStatic
    fun j(tag: String, message: String) {
        SentryLogcatAdapter.w(tag, message)
    }

    @JvmStatic
    fun k(tag: String, message: String, throwable: Throwable?) {
        SentryLogcatAdapter.w(tag, message, throwable)
    }

    @JvmStatic
    fun c(tag: String, message: String, throwable: Throwable?) {
        SentryLogcatAdapter.e(tag, message, throwable)
    }
}
