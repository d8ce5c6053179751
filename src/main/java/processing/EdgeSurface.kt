package processing

import android.view.Surface
import androidx.camera.core.impl.utils.futures.Futures
import com.google.common.util.concurrent.ListenableFuture
import surfaces.DeferrableSurface
import surfaces.SurfaceClosedException

/** The surface of a stream edge, counted by the outputs made from it. */
class EdgeSurface(surface: Surface) : DeferrableSurface(surface) {
    /** The surface, or a failure once it has been closed. */
    fun surfaceFuture(): ListenableFuture<Surface> {
        val surface = getSurface()
            ?: return Futures.immediateFailedFuture(SurfaceClosedException("DeferrableSurface already closed.", this))
        return Futures.immediateFuture(surface)
    }
}
