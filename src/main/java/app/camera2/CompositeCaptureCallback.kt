/*
 * Fans each capture callback event out to a fixed list, calling every entry directly on the thread
 * that delivered the event, in list order. No executor is involved, and an empty list turns every
 * event into a no-op.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface

/** Passes each capture callback on to all [callbacks], in order. */
class CompositeCaptureCallback(private val callbacks: List<CameraCaptureSession.CaptureCallback>) :
    CameraCaptureSession.CaptureCallback() {

    /**
     * The calls run one after another with no catch, so an exception thrown by one callback skips
     * the callbacks after it for this event.
     */
    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        for (c in callbacks) c.onCaptureStarted(session, request, timestamp, frameNumber)
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        for (c in callbacks) c.onCaptureProgressed(session, request, partialResult)
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        for (c in callbacks) c.onCaptureCompleted(session, request, result)
    }

    /**
     * Every entry sees the same failure object, and none of the seven methods adds behavior beyond
     * its loop.
     */
    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        for (c in callbacks) c.onCaptureFailed(session, request, failure)
    }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        for (c in callbacks) c.onCaptureSequenceCompleted(session, sequenceId, frameNumber)
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        for (c in callbacks) c.onCaptureSequenceAborted(session, sequenceId)
    }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        for (c in callbacks) c.onCaptureBufferLost(session, request, target, frameNumber)
    }
}
