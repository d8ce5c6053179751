package scheduler

/**
 * How the uploads of one priority are scheduled: the base delay [delta] (doubled with each further
 * attempt), the longest delay [maxAllowedDelay] (ms) and the conditions [flags] the job waits for.
 */
class ConfigEntry(
    @JvmField val delta: Long,
    @JvmField val maxAllowedDelay: Long,
    @JvmField val flags: Set<JobFlag>
)
