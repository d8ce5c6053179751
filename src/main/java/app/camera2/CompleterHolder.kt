/*
 * Wraps a capture callback in one of two ways, chosen by constructor: one sets only the executor
 * and target, the other only the completion future. Each callback method first settles the
 * completion future, if there is one, then passes the same call to forward. Forward posts it to
 * the executor for the target, so in either kind one of the two steps does nothing.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import androidx.concurrent.futures.ResolvableFuture
import camerautil.ExecutorGroup
import com.google.common.util.concurrent.ListenableFuture

/**
 * A capture callback of one of two kinds. Built with an executor and a callback, it passes every
 * call on to that callback on that executor. Built with a kind alone, it completes [future] when
 * its request completes, fails it when the request fails, and cancels it when the request is
 * aborted.
 */
class CompleterHolder : CameraCaptureSession.CaptureCallback {

    /**
     * Either executor and target are both set and completion is null, or the reverse; no
     * constructor sets both groups.
     */
    private val executor: ExecutorGroup?
    private val target: CameraCaptureSession.CaptureCallback?
    private val completion: ResolvableFuture<Void?>?

    @JvmField
    val future: ListenableFuture<*>?

    constructor(executor: ExecutorGroup, callback: CameraCaptureSession.CaptureCallback) {
        this.executor = executor
        this.target = callback
        this.completion = null
        this.future = null
    }

    /**
     * future is the same object as completion, typed as a plain ListenableFuture so callers can
     * wait on it but cannot resolve it.
     */
    constructor(kind: Int) {
        this.executor = null
        this.target = null
        this.completion = ResolvableFuture.create()
        this.future = completion
    }

    override fun onCaptureStarted(session: CameraCaptureSession, request: CaptureRequest, timestamp: Long, frameNumber: Long) {
        forward { it.onCaptureStarted(session, request, timestamp, frameNumber) }
    }

    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
        forward { it.onCaptureProgressed(session, request, partialResult) }
    }

    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        // A future completes only once, so a failure or abort arriving after this completion
        // leaves the future as already set.
        completion?.set(null)
        forward { it.onCaptureCompleted(session, request, result) }
    }

    override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
        completion?.setException(IllegalStateException("Capture failed, reason " + failure.reason))
        forward { it.onCaptureFailed(session, request, failure) }
    }

    override fun onCaptureSequenceCompleted(session: CameraCaptureSession, sequenceId: Int, frameNumber: Long) {
        forward { it.onCaptureSequenceCompleted(session, sequenceId, frameNumber) }
    }

    override fun onCaptureSequenceAborted(session: CameraCaptureSession, sequenceId: Int) {
        completion?.cancel(false)
        forward { it.onCaptureSequenceAborted(session, sequenceId) }
    }

    override fun onCaptureBufferLost(session: CameraCaptureSession, request: CaptureRequest, target: Surface, frameNumber: Long) {
        forward { it.onCaptureBufferLost(session, request, target, frameNumber) }
    }

    /**
     * crossinline is required because call runs inside the Runnable handed to execute, so the
     * target gets each call later, on the executor's thread rather than the camera's.
     */
    private inline fun forward(crossinline call: (CameraCaptureSession.CaptureCallback) -> Unit) {
        val callback = target ?: return
        executor?.execute { call(callback) }
    }
}
