package callbacks

import android.util.Log
import processing.StreamEdge
import processing.SurfaceOutput

/**
 * Told the outcome of linking the consumer of [edge] for the node [owner] (kind 26): the output
 * made for it is handed to the edge; a failure is logged. [flag] is the kind's option (unused by
 * kind 26).
 */
class ResultCallback(
    @JvmField val owner: Any?,
    @JvmField val edge: StreamEdge,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean
) : futures.ResultCallback {
    override fun onSuccess(result: Any?) {
        edge.output = checkNotNull(result as SurfaceOutput?)
    }

    override fun onFailure(throwable: Throwable) {
        Log.w("DualSurfaceProcessorNode", "Downstream node failed to provide Surface.", throwable)
    }
}
