package coroutines.sync

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/** Atomic access to the fields of the mutex: [b0] to its free permits. */
object m_2 {
    @JvmField
    val b0: AtomicIntegerFieldUpdater<h_2> =
        AtomicIntegerFieldUpdater.newUpdater(h_2::class.java, "availablePermits")
}
