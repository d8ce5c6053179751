package result

/** Told the result an activity started for a result returned. */
typealias OutcomeCallback = androidx.activity.result.ActivityResultCallback<Any?>
