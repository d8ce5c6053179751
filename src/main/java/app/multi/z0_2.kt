package app.multi

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.ListenableFuture

/** A future completed from outside, possibly by another future: n makes it follow that future. */
class z0_2 : AbstractFuture<Any?>() {
    /** Completes this future with the outcome of future; false if this one was already done. */
    @Suppress("UNCHECKED_CAST")
    fun n(future: ListenableFuture<*>): Boolean = setFuture(future as ListenableFuture<out Any?>)
}
