package app.multi

import java.util.ArrayDeque
import java.util.logging.Logger

/**
 * The shared state of a serial executor: the queue of tasks waiting to run one at a time, the
 * worker's state (1 idle, 2 queuing, 3 queued, 4 running) and how many times a worker started
 * draining. Access goes through the queue's lock.
 */
class SerialExecutor {
    val queue = ArrayDeque<Runnable>()
    var state: Int = 1
    var runCount: Long = 0

    companion object {
        @JvmField
        val log: Logger = Logger.getLogger(SerialExecutor::class.java.name)
    }
}
