package processing

import android.view.Surface
import androidx.camera.core.impl.utils.futures.Futures
import camerainput.InputSourceInfo
import com.google.common.util.concurrent.ListenableFuture
import futures.AsyncTransform
import surfaces.SurfaceClosedException

/**
 * The step that turns the edge surface, once provided, into the output of [edge]'s consumer:
 * the surface gets one more user (a closed surface fails the step) and the output carries the
 * format and the two inputs' infos.
 */
class SurfaceOutputTask(
    @JvmField val edge: StreamEdge,
    @JvmField val surface: EdgeSurface,
    @JvmField val format: Int,
    @JvmField val primaryInput: InputSourceInfo,
    @JvmField val secondaryInput: InputSourceInfo
) : AsyncTransform {
    override fun apply(input: Any?): ListenableFuture<*> {
        val provided = checkNotNull(input as Surface?)
        try {
            surface.increment()
        } catch (e: SurfaceClosedException) {
            return Futures.immediateFailedFuture<Any>(e)
        }
        return Futures.immediateFuture(SurfaceOutput(provided, format, primaryInput, secondaryInput, surface))
    }
}
