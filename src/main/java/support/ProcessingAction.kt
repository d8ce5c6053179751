package support

import androidx.concurrent.futures.k_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The coroutine body that runs [block] for a future: the future gets the block's result, is
 * cancelled when the coroutine is, or fails with what the block threw. Called with the scope and
 * the coroutine's continuation, as a suspending function of its scope is. [completion] is the
 * continuation it was made for (null for a new one).
 */
class ProcessingAction(
    @JvmField val block: suspend CoroutineScope.() -> Any?,
    @JvmField val completer: k_2,
    @JvmField val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend CoroutineScope.() -> Unit = {
            try {
                completer.b(block())
            } catch (c: CancellationException) {
                completer.c()
            } catch (t: Throwable) {
                completer.d(t)
            }
        }
        return body.startCoroutineUninterceptedOrReturn(scope, continuation)
    }
}
