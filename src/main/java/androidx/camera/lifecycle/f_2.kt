package androidx.camera.lifecycle

import camera.CameraXInitParams

/**
 * Step of the camera provider's start-up chain (tag 0): whatever came before, it hands on the
 * future of the camera runtime's own set-up.
 */
class f_2(
    @JvmField val tag: Int,
    @JvmField val cameraX: CameraXInitParams
) : (Any?) -> Any? {

    override fun invoke(previous: Any?): Any? = cameraX.initializeFuture
}
