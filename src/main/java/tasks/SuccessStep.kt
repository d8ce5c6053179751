package tasks

/** A step that runs after an earlier task succeeded. */
typealias SuccessStep = com.google.android.gms.tasks.SuccessContinuation<Any?, Any?>
