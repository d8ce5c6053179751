package y6

/** Log tag of the constraint trackers. */
object g_2 {
    const val a = "WM-ConstraintTracker"
}
