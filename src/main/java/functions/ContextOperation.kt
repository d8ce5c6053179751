package functions

import app.coroutines.CombinedContext
import app.coroutines.CoroutineContext
import app.coroutines.CoroutineContextElement
import app.coroutines.EmptyContext

/**
 * An operation folded over a context's elements, chosen by [kind]; 9 adds one element to the
 * context built so far, replacing the element stored under the same key.
 */
class ContextOperation(@JvmField val kind: Int) : (Any?, CoroutineContextElement) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContextElement): Any? = when (kind) {
        9 -> {
            val removed = (acc as CoroutineContext).minusKey(element.key)
            // The new element goes last, so it is the newest of the chain.
            if (removed === EmptyContext) element else CombinedContext(element, removed)
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
