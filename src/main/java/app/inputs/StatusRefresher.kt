package app.inputs

/** A drop-down whose list is shown under its anchor view when attachAnchorView is called. */
fun interface StatusRefresher {
    fun attachAnchorView()
}
