/*
 * Turns the outcome of one capture request into a completer result. Completion completes it with
 * null, while a failure or an aborted sequence fails it with an IllegalStateException. The
 * completer is a public field that this class never sets, and while it is null every callback does
 * nothing.
 */
package camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.k_2;

/**
 * Capture callback that completes its completer when the request completes, and fails it when
 * the request fails or its sequence is aborted.
 */
public class RequestCompleteWaiter extends CameraCaptureSession.CaptureCallback {

    /**
     * Stays null until a caller assigns it, so any callback that arrives before then is dropped.
     */
    public k_2 completer;

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (completer != null) {
            completer.b(null);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        if (completer != null) {
            // The failure's reason code is kept only in the exception message.
            completer.d(new IllegalStateException("Capture request failed with reason " + failure.getReason()));
        }
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
        if (completer != null) {
            completer.d(new IllegalStateException("Capture request is cancelled because camera is closed"));
        }
    }
}
