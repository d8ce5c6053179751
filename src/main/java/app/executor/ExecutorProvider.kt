package app.executor

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

/** Executors for short callbacks. */
object ExecutorProvider {
    /** Runs each task at once, on the thread that hands it over. */
    @JvmStatic
    fun directExecutor(): Executor = MoreExecutors.directExecutor()
}
