package app.coroutines.support

import app.coroutines.flow.ValueCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

/**
 * The collector a flow's own code emits to: each value goes on to collector once the collecting
 * coroutine is known to be still active. collectContext is the context collection started in.
 */
class CheckedCollector(val collector: ValueCollector, val collectContext: CoroutineContext) : ValueCollector {
    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        collector.emit(value)
    }

    /** Called when the flow's code has finished; this collector holds nothing to release. */
    fun releaseIntercepted() {
    }
}
