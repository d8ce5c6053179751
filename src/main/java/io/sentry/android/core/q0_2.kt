package io.sentry.android.core

import android.util.Log

/** Logging to logcat: [j] and [k] write warnings, [c] writes an error. */
object q0_2 {
    @JvmStatic
    fun j(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun k(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun c(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
