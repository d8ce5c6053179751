package app.camera3;

import android.content.Context;

import androidx.camera.lifecycle.g_2;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import ai.syvevia.faceclient.config.DTFaceConfig;

import app.face.b_2;
import app.timer.CaptureFailureReporter;

/**
 * The CameraX preview of the capture screen: start waits for the camera provider and then binds
 * the use cases (CameraXBindTask) to the screen's lifecycle, which also pauses and resumes them.
 */
public final class CameraXCaptureController extends CameraXController {

    public CameraXCaptureController(Context context, CaptureFailureReporter failureReporter, PreviewView previewView,
                                    DTFaceConfig.CameraFacing cameraFacing) {
        super(context, failureReporter, previewView, cameraFacing);
    }

    @Override
    public void start() {
        b_2 providerFuture = g_2.getInstance(context);
        providerFuture.addListener(new CameraXBindTask(this, providerFuture), ContextCompat.getMainExecutor(context));
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stopPreview() {
        if (cameraProvider != null) {
            cameraProvider.f();
        }
    }

    @Override
    public void release() {
        stopPreview();
        if (executor != null) {
            executor.shutdown();
        }
    }
}
