package app.coroutines.flow

/** A cold stream of values: each collect call runs the flow and emits its values to collector. */
interface UserScopeCallback {
    suspend fun collect(collector: ValueCollector)
}
