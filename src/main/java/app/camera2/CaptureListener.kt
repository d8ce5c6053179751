package app.camera2

import android.hardware.camera2.TotalCaptureResult
import app.capture.CaptureOptions
import options.RequestOptionsBuilder

/**
 * Zoom of a camera as its capture requests see it: the zoom range, and hooks into the requests
 * and their results (by default they do nothing).
 */
interface CaptureListener {
    fun getMinZoom(): Float

    fun getMaxZoom(): Float

    fun resetZoom() {}

    fun onCaptureResult(value: TotalCaptureResult) {}

    fun onCaptureCompleted(result: TotalCaptureResult) {}

    fun configureOptions(options: CaptureOptions) {}

    fun addRequestOption(value: RequestOptionsBuilder) {}

    fun onClose() {}
}
