package coroutines.sync

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReferenceArray

/**
 * One segment of a mutex's queue of waiters: segment [id] of the list, linked to [prev] (null for
 * the first), with [SIZE] slots for waiters and a count of the pointers that reach it.
 */
class p_2(@JvmField val id: Long, @JvmField var prev: p_2?, pointers: Int) {
    @JvmField
    val waiters = AtomicReferenceArray<Any?>(SIZE)

    @JvmField
    val pointers = AtomicInteger(pointers)

    companion object {
        const val SIZE = 16
    }
}
