package tasks

/** A piece of asynchronous work and, once it is done, its result. */
typealias IntentJob = com.google.android.gms.tasks.Task<Any?>
