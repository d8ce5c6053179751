package tasks

/** Work waiting to be run. */
typealias PendingTask = Runnable
