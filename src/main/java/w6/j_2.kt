package w6

/** Log tag of the constraint controllers. */
object j_2 {
    const val a = "WM-WorkConstraintsTrack"
}
