package app.face

import ai.syvevia.faceclient.utils.ImageUtils
import android.graphics.Bitmap
import android.graphics.Matrix
import app.timer.CaptureFailureReporter

/**
 * Hands one preview frame to the capture screen's face detection. The frame was scaled down by
 * [downscale] from the photo; unless [upright], it is first turned by ImageUtils.rotationDegrees.
 * The frame is recycled afterwards.
 */
class BitmapDispatchTask(
    @JvmField val reporter: CaptureFailureReporter,
    @JvmField val frame: Bitmap,
    @JvmField val downscale: Int,
    @JvmField val upright: Boolean
) : Runnable {

    override fun run() {
        val detection = reporter.fragment.faceDetection
        var analysed = frame
        try {
            if (!upright && ImageUtils.rotationDegrees % 360 != 0) {
                val matrix = Matrix().apply { postRotate(ImageUtils.rotationDegrees.toFloat()) }
                analysed = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
            }
            detection.process(analysed, downscale)
        } catch (t: Throwable) {
            detection.canProcess = true
        } finally {
            if (analysed !== frame && !analysed.isRecycled) analysed.recycle()
            if (!frame.isRecycled) frame.recycle()
        }
    }
}
