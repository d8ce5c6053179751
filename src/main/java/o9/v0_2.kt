package o9

import android.util.Log

/** One level of the measurement log: writes a message and up to three values at [priority] under "FA". */
class v0_2(private val priority: Int) {
    fun a(message: String) {
        write(message)
    }

    fun b(arg: Any?, message: String) {
        write("$message: $arg")
    }

    fun c(arg: Any?, message: String, arg2: Any?) {
        write("$message: $arg, $arg2")
    }

    fun d(message: String, arg: Any?, arg2: Any?, arg3: Any?) {
        write("$message: $arg, $arg2, $arg3")
    }

    private fun write(text: String) {
        if (Log.isLoggable(TAG, priority)) {
            Log.println(priority, TAG, text)
        }
    }

    companion object {
        private const val TAG = "FA"
    }
}
