package s9

/** Told of a task's result when it succeeds. */
typealias f_2<T> = com.google.android.gms.tasks.OnSuccessListener<T>
