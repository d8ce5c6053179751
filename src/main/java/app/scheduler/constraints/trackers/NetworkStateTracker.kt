package app.scheduler.constraints.trackers

/** Tracks the state of the active network; [state] is its latest value. */
class NetworkStateTracker {
    /** A network state: connected, validated, metered, not roaming. */
    class State(
        @JvmField val isConnected: Boolean,
        @JvmField val isValidated: Boolean,
        @JvmField val isMetered: Boolean,
        @JvmField val isNotRoaming: Boolean
    )

    @Volatile
    @JvmField
    var state: State = State(false, false, false, false)
}
