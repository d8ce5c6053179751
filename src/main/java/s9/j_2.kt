package s9

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** The producer side of a task: b sets its result; a is the task state. */
class j_2 {
    @JvmField
    val a = State()

    /** Completes the task with [result]; a task already complete is left as it is. */
    fun b(result: Any?) {
        a.source.trySetResult(result)
    }

    class State {
        @JvmField
        val source = TaskCompletionSource<Any?>()

        val task: Task<Any?>
            get() = source.task

        /** Completes the task with no result; a task already complete is left as it is. */
        fun o() {
            source.trySetResult(null)
        }
    }
}
