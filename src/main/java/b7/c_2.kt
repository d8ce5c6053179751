package b7

import androidx.work.impl.utils.EnqueueRunnable

object c_2 {
    /** Writes [chain]'s work to the database; true when some of it is ready to be scheduled. */
    @JvmStatic
    fun a(chain: t6.v_2): Boolean = EnqueueRunnable(chain.continuation).addToDatabase()
}
