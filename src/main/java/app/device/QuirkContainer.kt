package app.device

/** The camera quirks that apply to this device, looked up by class: CameraX's own container. */
typealias QuirkContainer = androidx.camera.core.impl.Quirks
