package s9

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** The producer side of a task: b sets its result; a is the task state. */
class j_2<T> {
    @JvmField
    val a = State<T>()

    /** Completes the task with [result]; a task already complete is left as it is. */
    fun b(result: T?) {
        a.source.trySetResult(result)
    }

    class State<T> {
        @JvmField
        val source = TaskCompletionSource<T?>()

        val task: Task<T?>
            get() = source.task

        /** Completes the task with no result; a task already complete is left as it is. */
        fun o() {
            source.trySetResult(null)
        }
    }
}
