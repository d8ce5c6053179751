package store

import android.content.Context
import clock.WallClock
import scheduler.SchedulingConfig

/** Schedules the uploads of the transport runtime in [context], by the times of [config]; [V] says which scheduler. */
class ActivityBankListBinding(
    @JvmField val context: Context,
    @JvmField val clock: WallClock,
    @JvmField val config: SchedulingConfig,
    @JvmField val V: Int
)
