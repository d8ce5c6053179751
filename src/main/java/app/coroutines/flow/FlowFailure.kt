package app.coroutines.flow

/** The collector handed to a completion action after its flow failed: emitting rethrows t. */
class FlowFailure(val t: Throwable) : ValueCollector {
    override suspend fun emit(value: Any?) {
        throw t
    }
}
