package scheduler

import clock.WallClock
import priority.Priority

/** The scheduling of uploads per priority ([configurations]), timed by [clock]. */
class SchedulingConfig(
    @JvmField val clock: WallClock,
    @JvmField val configurations: Map<Priority, ConfigEntry>
)
