package app.coroutines.combine

import app.coroutines.flow.ValueCollector
import kotlin.coroutines.Continuation

/**
 * What combining flows emits each time one of them produces a value (kind 3): the latest values of
 * all the flows, as a list in the flows' order. The continuation is the one the block was created
 * with; callers pass null.
 */
class SignedIn(val kind: Int, val continuation: Continuation<Unit>?) : suspend (ValueCollector, Array<Any?>) -> Unit {
    override suspend fun invoke(collector: ValueCollector, values: Array<Any?>) {
        collector.emit(values.toList())
    }
}
