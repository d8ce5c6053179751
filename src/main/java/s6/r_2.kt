package s6

import android.util.Log

/** The log of the background work ([e] gives it): [a] logs a debug line under a tag. */
class r_2 private constructor() {

    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val log = r_2()

        @JvmStatic
        fun e(): r_2 = log
    }
}
