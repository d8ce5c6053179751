package app.face

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * The values of several futures as one list, in their order. With [allMustSucceed] the list fails
 * when any future fails; without it a failed future gives null in its place.
 */
class CombinedFutureList(
    futures: List<ListenableFuture<*>>,
    allMustSucceed: Boolean,
    @JvmField val listenerExecutor: Executor
) : ListenableFuture<List<Any?>> by combine(futures, allMustSucceed) {

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun combine(futures: List<ListenableFuture<*>>, allMustSucceed: Boolean): ListenableFuture<List<Any?>> {
            val list = futures as List<ListenableFuture<Any?>>
            return if (allMustSucceed) Futures.allAsList(list) else Futures.successfulAsList(list)
        }
    }
}
