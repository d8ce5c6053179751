package app.datastore

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Writes [value] to the storage of [scope]; run in the scope's context. The continuation slot is
 * unused (callers pass null).
 */
class a0_2(
    @JvmField val scope: l0_2,
    @JvmField val value: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? {
        scope.b(value)
        return Unit
    }
}
