package app.coroutines.support

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine a flow operator runs its block in: a scope with the caller's context whose result
 * resumes the caller's continuation.
 */
class ScopedFlowCoroutine(
    val callerContinuation: Continuation<Any?>,
    override val context: CoroutineContext
) : Continuation<Any?>, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = context

    override fun resumeWith(result: Result<Any?>) {
        callerContinuation.resumeWith(result)
    }
}
