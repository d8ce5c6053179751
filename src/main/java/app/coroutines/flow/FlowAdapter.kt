/*
 * Turns one of three kinds of block into a collectable flow, and the mode picks the path: a
 * suspend lambda runs against a collector checked against the current context, a capture source
 * sends its values through a wrapping collector, or an array of flows is combined inside a scoped
 * coroutine. The secondary constructor always builds the lambda mode.
 */
package app.coroutines.flow

import app.coroutines.combine.ParseA
import app.coroutines.combine.SignedIn
import app.coroutines.start.UndispatchedStarter
import app.coroutines.support.CheckedCollector
import app.coroutines.support.CombineBlock
import app.coroutines.support.ScopedFlowCoroutine
import app.search.SearchStateCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlowAdapter(val mode: Int, val block: Any?) : UserScopeCallback {

    constructor(block: suspend ValueCollector.() -> Unit) : this(0, block)

    override suspend fun collect(collector: ValueCollector) {
        when (mode) {
            // Runs the block against a collector bound to the current context.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val signInUIIfNotSignedIn = block as suspend ValueCollector.() -> Unit
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    checked.signInUIIfNotSignedIn()
                } finally {
                    // The finally releases the checked collector even when the block throws.
                    checked.releaseIntercepted()
                }
            }
            // Mode 1 passes the downstream collector to the source only after wrapping it.
            1 -> {
                (block as CaptureResultSource).collect(
                    SearchStateCollector(1, collector)
                )
            }
            // Combines all flows of the array inside a scoped coroutine.
            else -> {
                @Suppress("UNCHECKED_CAST")
                val uifCollectionIndex = (block as Array<UserScopeCallback>)
                val unitOfPrivateUrlLoader = ParseA(uifCollectionIndex)
                val waitUrl = SignedIn(3, null)
                val combineBlock = CombineBlock(uifCollectionIndex, unitOfPrivateUrlLoader, waitUrl, collector, null)
                // Suspends until the scoped coroutine finishes the combine block, or returns at
                // once if the block completes without suspending.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val coroutine = ScopedFlowCoroutine(continuation, continuation.context)
                    UndispatchedStarter.startOrReturn(coroutine, coroutine, combineBlock)
                }
            }
        }
    }
}
