package app.face

import androidx.arch.core.util.Function
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/** Future helpers of the capture-request monitor. */
object Futures {

    /** A future with the outcome of [future] whose cancellation does not cancel [future]. */
    @JvmStatic
    fun nonCancellationPropagating(future: ListenableFuture<*>): ListenableFuture<*> =
        androidx.camera.core.impl.utils.futures.Futures.nonCancellationPropagating(future)

    /** A future of [function] applied, on [executor], to the value of [future]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun transform(future: ListenableFuture<*>, function: Function<Any?, Any?>, executor: Executor): ListenableFuture<*> =
        androidx.camera.core.impl.utils.futures.Futures.transform(future as ListenableFuture<Any?>, function, executor)
}
