package app.logging

import android.util.Log

/** Logs failures met while opening and closing resources. */
object CloseHelper {
    @JvmStatic
    fun logWarn(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
