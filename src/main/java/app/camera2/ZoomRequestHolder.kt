package app.camera2

/** The zoom ratio last asked for, which zoom requests complete against. */
class ZoomRequestHolder {
    @Volatile
    var zoomRatio: Float = 1.0f
}
