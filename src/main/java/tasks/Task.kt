package tasks

/** An asynchronous task that its owner completes, asked whether it was canceled. */
typealias Task = TaskCompletion
