package options

/** Collects the capture-request options a camera control adds. */
typealias RequestOptionsBuilder = androidx.camera.camera2.impl.Camera2ImplConfig.Builder
