package app.scheduler.constraints

import app.scheduler.constraints.trackers.BatteryNotLowTracker
import app.scheduler.constraints.trackers.NetworkStateTracker

/**
 * Constraints read from one tracker, by kind: 0 battery charging, 1 battery not low, 4 storage not
 * low (a yes/no tracker, constrained while it says no); 2 network connected, 3 network unmetered.
 */
class MultiConstraintController private constructor(
    private val tracker: Any,
    private val kind: Int
) : ConstraintController<Any?>() {
    constructor(tracker: BatteryNotLowTracker) : this(tracker as Any, 0)

    constructor(tracker: BatteryNotLowTracker, marker: Byte) : this(tracker as Any, 1)

    constructor(tracker: BatteryNotLowTracker, marker: Char) : this(tracker as Any, 4)

    constructor(tracker: NetworkStateTracker, kind: Int) : this(tracker as Any, kind)

    override fun currentValue(): Any? = when (tracker) {
        is BatteryNotLowTracker -> tracker.state
        else -> (tracker as NetworkStateTracker).state
    }

    override fun isConstrained(value: Any?): Boolean = when (kind) {
        2 -> !(value as NetworkStateTracker.State).isConnected
        3 -> (value as NetworkStateTracker.State).let { !it.isConnected || it.isMetered }
        else -> !(value as Boolean)
    }
}
