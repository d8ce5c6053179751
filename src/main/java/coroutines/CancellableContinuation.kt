package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** A suspended caller that can be resumed once, or cancelled; over a kotlinx CancellableContinuation. */
class CancellableContinuation<T>(private val delegate: kotlinx.coroutines.CancellableContinuation<T>) : Continuation<T> {
    override val context: CoroutineContext
        get() = delegate.context

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    /** Cancels the caller with cause; false when it was already resumed or cancelled. */
    fun cancelWith(cause: Throwable?): Boolean = delegate.cancel(cause)

    /** handler is called once the caller is cancelled. */
    fun attachHandler(handler: CompletionHandler) {
        delegate.invokeOnCancellation(handler)
    }
}
