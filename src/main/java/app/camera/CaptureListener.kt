package app.camera

/** A listener of a capture session that holds resources until it is released. */
interface CaptureListener {
    fun release()
}
