package tasks

/** Told the result of a task that succeeded. */
typealias SuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
