package tasks

/** Told when a task completes, whichever way. */
typealias CompletionCallback = com.google.android.gms.tasks.OnCompleteListener<Any?>
