package tasks

/** Told the result of a task that succeeded. */
typealias OnSuccessListener = com.google.android.gms.tasks.OnSuccessListener<Any?>
