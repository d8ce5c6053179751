package coroutines.sync

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A mutex: a semaphore of [V] (one) permit, of which [availablePermits] are free (a negative count
 * is the number of waiters), and the [owner] that holds it. Waiters that find no permit queue up
 * through [a].
 */
open class h_2(locked: Boolean) {
    @JvmField
    val V: Int = 1

    @Volatile
    @JvmField
    var availablePermits: Int = if (locked) 0 else 1

    /** The holder of the lock; [NO_OWNER] while it is free or taken without an owner. */
    @Volatile
    @JvmField
    var owner: Any? = NO_OWNER

    private val waiters = ConcurrentLinkedQueue<e>()

    /** Whether [owner] holds the lock. */
    fun holdsLock(owner: Any): Boolean = availablePermits <= 0 && this.owner === owner

    /** Queues [waiter] for the next free permit; false when it could not be queued. */
    fun a(waiter: e): Boolean = waiters.add(waiter)

    companion object {
        @JvmField
        val NO_OWNER: Any = Any()
    }
}
