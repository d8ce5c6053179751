package concurrency

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

object TaskRunner {
    /**
     * Submits task to executor; a task that fails or that the executor refuses is logged under
     * taskName instead of being thrown. options is the configuration the task runs under.
     */
    @JvmStatic
    fun submit(executor: ExecutorService, options: Any?, taskName: String, task: Runnable): Future<*>? {
        return try {
            executor.submit {
                try {
                    task.run()
                } catch (th: Throwable) {
                    Log.e("TaskRunner", "Failed to execute task $taskName", th)
                }
            }
        } catch (e: RejectedExecutionException) {
            Log.e("TaskRunner", "Failed to submit task $taskName to executor", e)
            null
        }
    }
}
