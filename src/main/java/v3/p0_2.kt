package v3

import app.datastore.j1_2
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext

/**
 * An update queued on a data store: transform [a] of the current data, answered through [b] with
 * the new data or what failed, [c] the state the store was in when it was queued, and [d] the
 * caller's context, in which the transform runs.
 */
class p0_2(
    @JvmField val a: Function2<*, *, *>,
    @JvmField val b: CompletableDeferred<Any?>,
    @JvmField val c: j1_2?,
    @JvmField val d: CoroutineContext
)
