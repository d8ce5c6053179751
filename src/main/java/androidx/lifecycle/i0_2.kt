package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] in a new coroutine each time [lifecycle] reaches [state], and cancels it when the
 * lifecycle falls below the state again, until the lifecycle is destroyed.
 */
class i0_2(
    private val lifecycle: o,
    private val state: Lifecycle.State,
    private val scope: CoroutineScope,
    private val block: Any?,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        lifecycle.repeatOnLifecycle(state, body)
        return Unit
    }
}
