package app.tasks

/** Where the answer to a remote call is delivered: a task that completes with it. */
typealias ResponseSink = com.google.android.gms.tasks.TaskCompletionSource<Any?>
