package work

import java.util.concurrent.atomic.AtomicBoolean

/** Run when work is canceled: kind 0 raises the flag that the running work checks to stop. */
class CancellationRunnable(private val flag: AtomicBoolean, private val kind: Int) : Runnable {
    override fun run() {
        flag.set(true)
    }
}
