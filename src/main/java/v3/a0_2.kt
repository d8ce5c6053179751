package v3

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * One update of [store]'s data: runs [transform] on the current data in [context] and, when the
 * result differs, writes it and makes it the store's data. Gives the new data. The continuation
 * slot is unused (callers pass null).
 */
class a0_2(
    @JvmField val store: d0_2,
    @JvmField val context: CoroutineContext,
    @JvmField val transform: Function2<*, *, *>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        val current = (store.h.o() as d_2).b
        val updated = withContext(context) { (transform as suspend (Any?) -> Any?)(current) }
        if (updated != current) {
            store.writeStored(updated)
            store.h.u(d_2(updated))
        }
        return updated
    }
}
