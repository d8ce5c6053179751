package info

import image.ImageProxy
import result.CaptureResultSnapshot

/** The capture info of an image, read from its capture result. */
class CaptureImageInfo(@JvmField val captureResult: CaptureResultSnapshot) : ImageProxy.ImageInfo {
    override fun getTimestamp(): Long = captureResult.timestamp
}
