package app.scheduler.constraints.trackers

/** Tracks a yes/no device state (battery charging, battery not low, storage not low); [state] is its latest value. */
class BatteryNotLowTracker {
    @Volatile
    @JvmField
    var state: Boolean = false
}
