package logging

import android.util.Log

/** The log of the work scheduler; [instance] is the one in use. */
class Logger2 private constructor() {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val INSTANCE = Logger2()

        @JvmStatic
        fun instance(): Logger2 = INSTANCE
    }
}
