package app.coroutines.support

import app.coroutines.flow.ValueCollector

/** A collector that drops every value, for collecting a flow only for its side effects. */
object DiscardingCollector : ValueCollector {
    override suspend fun emit(value: Any?) {
    }
}
