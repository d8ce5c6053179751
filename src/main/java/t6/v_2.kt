package t6

import androidx.work.impl.WorkContinuationImpl

/** A chain of work to enqueue: [b] its manager, [e] the ids of its own work. */
class v_2(@JvmField val continuation: WorkContinuationImpl) {
    @JvmField
    val b: c0_2 = c0_2(continuation.workManagerImpl)

    @JvmField
    val e: List<String> = continuation.ids

    override fun toString(): String = continuation.toString()

    companion object {
        /** The ids of the work that [chain]'s own work waits for. */
        @JvmStatic
        fun W(chain: v_2): Set<String> = WorkContinuationImpl.prerequisitesFor(chain.continuation)
    }
}
