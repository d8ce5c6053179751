package session

import android.os.Handler
import android.os.Looper
import app.multi.TaskRunnable
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One run of a [Debouncer]'s work: the work runs on an executor and its snapshot is posted back to
 * the main thread, where it is published (TaskRunnable kind 6) unless cancel was requested.
 * phase: 1 waiting, 2 running, 3 finished.
 */
class AsyncSession(@JvmField val debouncer: Debouncer, private val work: Callable<Any?>) {
    @JvmField
    val cancelRequested = AtomicBoolean(false)

    @Volatile
    @JvmField
    var phase: Int = 1

    fun start(executor: Executor) {
        phase = 2
        executor.execute {
            val snapshot = work.call()
            Handler(Looper.getMainLooper()).post(TaskRunnable(6, snapshot, this))
        }
    }
}
