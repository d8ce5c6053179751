package measurement

/** Settings of the measurement service; [delay] is how long (ms) to wait before a retried connection is used. */
object Flags {
    /** A setting with its default value; [get] gives its value for an app (null for all apps). */
    class Flag(private val defaultValue: Long) {
        fun get(appId: String?): Any = defaultValue
    }

    @JvmField
    val delay = Flag(5_000L)
}
