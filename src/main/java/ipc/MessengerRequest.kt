package ipc

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** A request sent to the service over a messenger, [id] matching it to its reply; [task] ends with the reply or the failure. */
class MessengerRequest(@JvmField val id: Int) {
    private val completion = TaskCompletionSource<Any?>()

    val task: Task<Any?> get() = completion.task

    fun fail(error: Exception) {
        completion.trySetException(error)
    }
}
