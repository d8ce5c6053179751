package ae

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Block run each time a lifecycle reaches the state it waits for: applies [block] to the scope of
 * that run. The continuation slot is unused (callers pass null).
 */
class k_2(
    @JvmField val block: (CoroutineScope) -> Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        block(scope)
    }
}
