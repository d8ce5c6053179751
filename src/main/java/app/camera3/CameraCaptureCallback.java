package app.camera3;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import ai.syvevia.faceclient.utils.ImageUtils;
import ai.syvevia.faceclient.utils.h_2;

import app.face.BitmapDispatchTask;
import app.timer.CameraFragment;

/**
 * Repeating-request callback of the Camera2 preview. After each completed preview frame, when the
 * detector is free, the frame shown in the TextureView is taken (on the main thread, already
 * upright) as the current photo and handed, at half size, to face detection.
 */
public final class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final Camera2Controller controller;

    public CameraCaptureCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        CameraFragment fragment = controller.hostFragment.fragment;
        if (fragment.faceDetection == null || !fragment.faceDetection.canProcess || controller.activity == null) {
            return;
        }
        fragment.faceDetection.canProcess = Boolean.FALSE;
        controller.activity.runOnUiThread(() -> {
            try {
                Bitmap frame = controller.textureView.getBitmap();
                if (frame == null) {
                    fragment.faceDetection.canProcess = Boolean.TRUE;
                    return;
                }
                Bitmap previous = fragment.capturedBitmap;
                if (previous != null && !previous.isRecycled()) {
                    previous.recycle();
                }
                fragment.capturedBitmap = frame;
                ImageUtils.rotationDegrees = 0;
                fragment.backgroundExecutor.execute(
                        new BitmapDispatchTask(controller.hostFragment, h_2.n(frame, 50), 2, true));
            } catch (Throwable t) {
                fragment.faceDetection.canProcess = Boolean.TRUE;
            }
        });
    }
}
