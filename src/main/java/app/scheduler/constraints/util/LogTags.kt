package app.scheduler.constraints.util

/** The log tag of the constraint tracking. */
object LogTags {
    @JvmField
    val tag = "WM-WorkConstraintsTracker"
}
