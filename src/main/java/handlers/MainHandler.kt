package handlers

import android.os.Handler
import android.os.Looper

object MainHandler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** The one handler of the main thread. */
    @JvmStatic
    fun getInstance(): Handler = handler
}
