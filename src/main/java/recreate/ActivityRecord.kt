package recreate

/** Follows an activity while it is recreated; [token] is the token of the activity being recreated now. */
class ActivityRecord {
    @Volatile
    @JvmField
    var token: Any? = null
}
