package tasks

/** An asynchronous task, asked whether it was canceled. */
typealias Task = com.google.android.gms.tasks.Task<Any?>
