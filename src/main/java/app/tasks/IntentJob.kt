package app.tasks

/** A task of the Play services task API, whose outcome arrives later. */
typealias IntentJob = com.google.android.gms.tasks.Task<*>
