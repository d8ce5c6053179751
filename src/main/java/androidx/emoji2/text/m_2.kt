package androidx.emoji2.text

import android.util.Log
import androidx.concurrent.futures.k_2
import app.camera2.RequestMonitor
import camera.RendererConfig
import com.google.common.util.concurrent.ListenableFuture
import effects.RendererController
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A task that [V] selects:
 * - 26 sets up the GL renderer of [W] for the config [X] on the GL thread, then completes [Y];
 * - 18 completes [X] unless the flag [W] says the work was cancelled (the foreground request of
 *   the updater [Y] is then acknowledged);
 * - 7 is run when the request future [Y] of the monitor [W] is done: the monitor stops tracking it.
 */
class m_2(
    @JvmField val W: Any?,
    @JvmField val X: Any?,
    @JvmField val Y: Any?,
    @JvmField val V: Int
) : Runnable {
    constructor(controller: RendererController, config: RendererConfig, completer: k_2) : this(controller, config, completer, 26)

    override fun run() {
        when (V) {
            26 -> {
                val renderer = (W as RendererController).renderer
                X as RendererConfig
                val completer = Y as k_2
                try {
                    renderer.initialized = true
                    completer.b(null)
                } catch (e: RuntimeException) {
                    completer.d(e)
                }
            }
            18 -> {
                if ((W as AtomicBoolean).get()) {
                    return
                }
                (X as k_2).b(null)
            }
            else -> {
                val monitor = W as RequestMonitor
                Log.d("RequestMonitor", "RequestListener $X done $monitor")
                @Suppress("UNCHECKED_CAST")
                (monitor.helper as MutableList<ListenableFuture<*>>).remove(Y as ListenableFuture<*>)
            }
        }
    }
}
