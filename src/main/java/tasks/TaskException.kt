package tasks

/** Thrown when the result of a failed task is read; its cause is the task's exception. */
typealias TaskException = com.google.android.gms.tasks.RuntimeExecutionException
