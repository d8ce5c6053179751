package app.multi

import com.google.common.util.concurrent.ListenableFuture

/** A deferred step: calling it starts asynchronous work and returns the work's future. */
interface y_2 {
    fun call(): ListenableFuture<*>
}
