package app.face

import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Futures complete from the start. */
object ImmediateFutures {
    /** A future holding null. */
    @JvmField
    val NULL_FUTURE: ListenableFuture<Any?> = Futures.immediateFuture(null)
}
