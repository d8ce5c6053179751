package measurement

/** Work run again later: [scheduledAt] is when it was scheduled (0 when it is not), [runTask] does it. */
class RetryTask(private val work: Runnable) {
    @Volatile
    @JvmField
    var scheduledAt: Long = 0L

    fun runTask() {
        work.run()
    }
}
