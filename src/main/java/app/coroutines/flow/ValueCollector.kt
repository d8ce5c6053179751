package app.coroutines.flow

/** Receives the values of a flow, one emit call per value. */
interface ValueCollector {
    suspend fun emit(value: Any?)
}
