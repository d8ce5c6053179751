package result

import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle

/**
 * What is known of the capture of an image that came without its own capture result: the result
 * it stands for ([base], may be null), the request's tags and the sensor timestamp.
 */
class CaptureResultSnapshot(
    @JvmField val base: CameraCaptureResult?,
    @JvmField val tagBundle: TagBundle,
    @JvmField val timestamp: Long
)
