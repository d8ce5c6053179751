package processing

import android.view.Surface
import camerainput.InputSourceInfo
import surfaces.DeferrableSurface

/**
 * The output a consumer draws into: the edge's surface, its format, and how its frames relate to
 * the two camera inputs. Closing it lets the edge's surface go.
 */
class SurfaceOutput(
    @JvmField val surface: Surface,
    @JvmField val format: Int,
    @JvmField val primaryInput: InputSourceInfo,
    @JvmField val secondaryInput: InputSourceInfo,
    private val source: DeferrableSurface
) {
    private var closed = false

    fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        source.decrement()
    }
}
