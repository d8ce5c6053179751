package app.coroutines.start

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Starts coroutine blocks on the current thread. */
object UndispatchedStarter {
    /**
     * Runs block with receiver on the current thread until it first suspends. Returns its result
     * when it finishes without suspending, or COROUTINE_SUSPENDED, in which case completion is
     * resumed later.
     */
    @JvmStatic
    fun startOrReturn(completion: Continuation<Any?>, receiver: CoroutineScope, block: suspend (CoroutineScope) -> Unit): Any? {
        val scoped: suspend CoroutineScope.() -> Unit = block
        return scoped.startCoroutineUninterceptedOrReturn(receiver, completion)
    }
}
