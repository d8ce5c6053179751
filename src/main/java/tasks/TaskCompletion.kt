package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource

/** The task that a continuation completes: with a result, an exception, or canceled. */
class TaskCompletion {
    private val cancellation = CancellationTokenSource()
    private val source = TaskCompletionSource<Any?>(cancellation.token)

    val task: Task get() = source.task

    fun cancel() {
        cancellation.cancel()
    }

    fun setException(e: Exception) {
        source.setException(e)
    }

    fun setResult(result: Any?) {
        source.setResult(result)
    }
}
