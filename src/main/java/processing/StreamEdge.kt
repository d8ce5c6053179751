package processing

import surfaceconfig.StreamSettings

/**
 * A stream between two nodes of the camera pipeline: its settings, whether the camera's transform
 * applies to it, and its surface. One consumer may be linked to it, and only while it is open.
 */
class StreamEdge(
    @JvmField val streamSettings: StreamSettings,
    @JvmField val hasCameraTransform: Boolean,
    @JvmField val surface: EdgeSurface
) {
    @JvmField
    var consumerLinked = false

    /** The output its consumer was given, once made. */
    @JvmField
    var output: SurfaceOutput? = null

    private var closed = false

    fun checkNotClosed() {
        check(!closed) { "Edge is already closed." }
    }

    fun close() {
        closed = true
        surface.close()
    }
}
