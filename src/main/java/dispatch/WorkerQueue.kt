package dispatch

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The tasks waiting for the workers of a dispatcher that runs only a few of them at a time. A
 * worker takes them in order with pollTask and, after a long run, may hand its thread back to
 * [dispatcher].
 */
class WorkerQueue(@JvmField val dispatcher: Dispatcher) {
    /** The dispatcher whose threads the workers run on. */
    interface Dispatcher {
        /** Whether a worker that has run many tasks in a row should give its thread back now. */
        fun keepRunning(queue: WorkerQueue): Boolean

        /** Runs the worker again later, on a thread of this dispatcher. */
        fun reschedule(queue: WorkerQueue, worker: Runnable)
    }

    /** The waiting tasks, oldest first. */
    @JvmField
    val tasks = ConcurrentLinkedQueue<Runnable>()

    /** The oldest waiting task, taken off the queue, or null when none waits. */
    fun pollTask(): Runnable? = tasks.poll()
}
