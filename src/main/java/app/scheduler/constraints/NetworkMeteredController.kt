package app.scheduler.constraints

import app.scheduler.constraints.trackers.NetworkStateTracker

/** Work that needs a metered network waits while there is none. */
class NetworkMeteredController(private val tracker: NetworkStateTracker) : ConstraintController<NetworkStateTracker.State>() {
    override fun currentValue(): NetworkStateTracker.State = tracker.state

    override fun isConstrained(value: NetworkStateTracker.State): Boolean = !value.isConnected || !value.isMetered
}
