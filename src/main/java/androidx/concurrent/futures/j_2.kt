package androidx.concurrent.futures

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Reads futures without giving up on interrupts. */
object j_2 {
    /**
     * The value of [future], waiting for it through interrupts; the interrupt is set again once the
     * value is there. A failed future throws its ExecutionException.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun <V> getUninterruptibly(future: Future<V>): V {
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
