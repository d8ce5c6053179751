package session

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Executor

/**
 * Publishes the snapshot of one [AsyncSession] at a time to [target]. currentSession is the one
 * whose snapshot counts; a session replaced while still running stays in cancellingSession until it
 * ends, and only then does runPending start the current one. Once abandoned, nothing is published.
 */
class Debouncer(private val executor: Executor) {
    @Volatile
    @JvmField
    var currentSession: AsyncSession? = null

    @Volatile
    @JvmField
    var cancellingSession: AsyncSession? = null

    @JvmField
    var abandoned: Boolean = false

    @JvmField
    var target: MutableLiveData<Any?>? = null

    /** Starts the current session if it is still waiting and no cancelled one is finishing. */
    fun runPending() {
        if (cancellingSession != null) {
            return
        }
        val session = currentSession ?: return
        if (session.phase == 1) {
            session.start(executor)
        }
    }
}
