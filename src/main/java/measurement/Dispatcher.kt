package measurement

import android.os.Handler
import android.os.Looper

/** Runs delayed work of the measurement service on the main thread: [prepare] sets it up, [poster] posts. */
class Dispatcher {
    @Volatile
    private var handler: Handler? = null

    @Synchronized
    fun prepare() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    fun poster(): Handler = handler ?: throw IllegalStateException("Dispatcher not prepared")
}
