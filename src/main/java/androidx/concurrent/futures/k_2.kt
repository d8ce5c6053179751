package androidx.concurrent.futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * Completes the future made by [getFuture]: [b] sets its value, [d] fails it, [c] cancels it, and
 * [a] adds a listener run when the future is cancelled. Only the first completion counts.
 */
class k_2 private constructor(private val completer: CallbackToFutureAdapter.Completer<Any?>) {
    fun b(value: Any?): Boolean = completer.set(value)

    fun d(t: Throwable): Boolean = completer.setException(t)

    fun c(): Boolean = completer.setCancelled()

    fun a(listener: Runnable, executor: Executor) {
        completer.addCancellationListener(listener, executor)
    }

    companion object {
        /** A future completed through the completer that [resolver] is given. */
        @JvmStatic
        fun getFuture(resolver: l_2): ListenableFuture<Any?> =
            CallbackToFutureAdapter.getFuture { completer -> resolver.e(k_2(completer)) }
    }
}
