/*
 * Receives camera preview frames, turns each accepted frame into a bitmap, and hands a processed
 * copy to a background executor. A canProcess flag on the fragment's faceDetection state acts as a
 * gate. The callback clears the flag before doing any work and sets it back only when something
 * throws, so later frames are skipped while it stays false. The fragment's capturedBitmap is
 * shared state: the previous one is recycled before the new decode replaces it.
 */
package app.camera3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import ai.syvevia.faceclient.utils.h_2;

import app.face.BitmapDispatchTask;
import app.timer.CameraFragment;
import app.timer.CaptureFailureReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public final class CameraPreviewCallback implements Camera.PreviewCallback {
    public final CaptureController captureController;

    public CameraPreviewCallback(CaptureController captureController) {
        this.captureController = captureController;
    }

    @Override // android.hardware.Camera.PreviewCallback
    public final void onPreviewFrame(byte[] data, Camera camera) {
        CaptureFailureReporter captureFailureReporter = this.captureController.failureReporter;
        captureFailureReporter.getClass();
        CameraFragment cameraFragment = captureFailureReporter.fragment;
        try {
            // Frames that arrive while the gate is closed are dropped before any conversion work.
            if (!cameraFragment.faceDetection.canProcess) {
                return;
            }
            // The gate is closed before the slow conversion so that a frame arriving mid-work
            // returns early instead of running alongside this one.
            cameraFragment.faceDetection.canProcess = Boolean.FALSE;
            h_2.m().getClass();
            // Convert the NV21 preview frame to JPEG, then decode it as a bitmap
            Rect rect = new Rect(0, 0, 640, 480);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The fixed 640x480 size and rectangle must match the layout of the preview buffer in
            // data. Quality 100 keeps the JPEG step as close to lossless as it allows.
            new YuvImage(data, 17, 640, 480, null).compressToJpeg(rect, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            try {
                byteArrayOutputStream.close();
            } catch (IOException ignored) {
            }
            Bitmap bitmap = cameraFragment.capturedBitmap;
            // The isRecycled check avoids recycling the same bitmap twice.
            if (bitmap != null && !bitmap.isRecycled()) {
                cameraFragment.capturedBitmap.recycle();
            }
            h_2.m().getClass();
            cameraFragment.capturedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, null);
            Bitmap processedBitmap = h_2.n(cameraFragment.capturedBitmap, 50);
            try {
                Executor executor = cameraFragment.backgroundExecutor;
                if (executor != null) {
                    executor.execute(new BitmapDispatchTask(captureFailureReporter, processedBitmap, 2, false));
                }
            } catch (Throwable ignored) {
            }
        } catch (Throwable ignored) {
            // Only a failure reopens the gate. On success it stays closed, so the next frame is
            // processed only after other code sets canProcess back to true.
            cameraFragment.faceDetection.canProcess = Boolean.TRUE;
        }
    }
}
