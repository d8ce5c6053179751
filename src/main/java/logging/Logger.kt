package logging

import android.util.Log

/** Logging of the animation loader: [debug] marks a step (debug output is off), [warning] logs a problem. */
object Logger {
    private const val TAG = "LOTTIE"

    @JvmStatic
    fun debug() {}

    @JvmStatic
    fun warning(message: String) {
        Log.w(TAG, message)
    }
}
