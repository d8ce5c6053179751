package app.datastore

/**
 * A data store's lifecycle: the connection to its storage is opened on first use (lazyConnection),
 * and stateHolder keeps the store's current state.
 */
class StoreController(val lazyConnection: Lazy<StorageConnection>) {
    val stateHolder = StateHolder()

    /** The current state of the store; a FinalState ends it. */
    class StateHolder {
        @Volatile
        var state: Any? = null
            private set

        fun updateState(newState: Any?) {
            state = newState
        }
    }
}
