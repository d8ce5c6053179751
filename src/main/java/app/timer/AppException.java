package app.timer;

import android.content.Context;
import android.view.View;

/**
 * UI update for one face-detection result (kind 0), run on the main thread: shows the hint and,
 * with a face in place, lets the user capture. With auto capture on, a face starts the capture
 * countdown and losing it stops the countdown.
 */
public final class AppException implements Runnable {

    public final int kind;
    public final CameraFragment fragment;
    public final String desc;
    public final Context context;
    public final boolean faceDetected;

    public AppException(int kind, CameraFragment fragment, String desc, Context context, boolean faceDetected) {
        this.kind = kind;
        this.fragment = fragment;
        this.desc = desc;
        this.context = context;
        this.faceDetected = faceDetected;
    }

    @Override
    public void run() {
        CameraFragment f = fragment;
        if (f.captureDesc != null) {
            f.captureDesc.setText(desc);
        }
        if (!f.autoCapture) {
            if (f.captureButton != null) {
                f.captureButton.setEnabled(faceDetected);
            }
            return;
        }
        // captureInProgress marks a running countdown, so a face seen again does not restart it.
        if (faceDetected && !f.captureInProgress && f.countdownTimer != null) {
            f.captureInProgress = true;
            if (f.autoCaptureTimer != null) f.autoCaptureTimer.setVisibility(View.VISIBLE);
            f.countdownTimer.start();
        } else if (!faceDetected && f.captureInProgress) {
            f.captureInProgress = false;
            if (f.countdownTimer != null) f.countdownTimer.cancel();
            if (f.autoCaptureTimer != null) f.autoCaptureTimer.setVisibility(View.INVISIBLE);
        }
    }
}
