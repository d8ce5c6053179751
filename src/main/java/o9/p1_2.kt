package o9

import java.util.concurrent.Executors

/**
 * The worker thread of the measurement service: [y] runs work on it, [p] checks that the caller is
 * on it.
 */
class p1_2 {
    @Volatile
    private var worker: Thread? = null

    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "Measurement Worker").also { worker = it }
    }

    fun y(work: Runnable) {
        executor.execute(work)
    }

    fun p() {
        if (Thread.currentThread() !== worker) {
            throw IllegalStateException("Call expected from worker thread")
        }
    }
}
