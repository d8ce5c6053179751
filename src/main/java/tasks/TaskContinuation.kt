package tasks

/** Turns a finished task into the result of the next one. */
typealias TaskContinuation = com.google.android.gms.tasks.Continuation<Any?, Any?>
