package coroutines.sync

import coroutines.sync.e
import coroutines.sync.h_2
import coroutines.sync.i_2
import coroutines.sync.m_2

object LockRegisterFunction : Function3<h_2, e, Any?, Unit> {
    override fun invoke(
        mutex: h_2,
        select: e,
        owner: Any?
    ) {
        // The owner already holds the lock: complete the select with the "already locked" marker
        if (owner != null && mutex.holdsLock(owner)) {
            select.b(i_2.b)
            return
        }

        // One waiter is built and reused across every retry below.
        val waiter = e(mutex, select, owner)
        do {
            var permits: Int
            // Take a permit, retrying while the count is above the limit
            do {
                permits = m_2.b0.getAndDecrement(mutex)
            } while (permits > mutex.V)
            // getAndDecrement returns the prior count: prior 1 means acquired, with the count now
            // 0; prior 0 or below means none was free.
            if (permits > 0) {
                waiter.b(Unit)
                return
            }
            // No permit available: enqueue the waiter, retrying if that fails
        } while (!mutex.a(waiter))
    }
}
