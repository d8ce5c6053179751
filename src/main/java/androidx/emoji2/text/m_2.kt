package androidx.emoji2.text

import android.util.Log
import androidx.concurrent.futures.k_2
import app.camera2.RequestMonitor
import effects.RendererController
import opengl.GlChecks
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Work handed to an executor or added as a future's listener; [tag] selects it:
 * 0 sets up the GL renderer of the controller [a] for the config [b] on the GL thread and
 * completes the completer [c] (or fails it with the setup's error);
 * 7 is the listener of a capture request's future [c]: it drops that future from the request
 * monitor [a]'s list once done;
 * 18, unless the cancellation flag [a] is set, completes the completer [b] with the foreground
 * updater [c].
 */
class m_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val tag: Int
) : Runnable {

    constructor(controller: RendererController, config: camera.RendererConfig, completer: k_2) :
        this(controller, config, completer, 0)

    override fun run() {
        when (tag) {
            0 -> {
                val renderer = (a as RendererController).renderer
                val completer = c as k_2
                try {
                    GlChecks.checkInitialized(renderer.initialized, false)
                    renderer.glThread = Thread.currentThread()
                    renderer.initialized = true
                    completer.b(null)
                } catch (e: RuntimeException) {
                    completer.d(e)
                }
            }
            7 -> {
                val monitor = a as RequestMonitor
                Log.d("RequestMonitor", "RequestListener $b done $monitor")
                (monitor.helper as MutableList<Any?>).remove(c)
            }
            else -> {
                if (!(a as AtomicBoolean).get()) {
                    (b as k_2).b(c)
                }
            }
        }
    }
}
