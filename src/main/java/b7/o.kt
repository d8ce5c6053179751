package b7

/** Log tag of the step that moves a worker to the foreground. */
object o {
    const val a = "WorkForegroundRunnable"
}
