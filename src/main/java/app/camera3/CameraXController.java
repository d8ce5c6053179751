package app.camera3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.lifecycle.g_2;
import androidx.camera.view.PreviewView;

import ai.syvevia.faceclient.config.DTFaceConfig;

import app.timer.CaptureFailureReporter;

import i0.a1_2;
import i0.d0_2;
import i0.p_2;

import java.util.concurrent.ExecutorService;

/**
 * What a CameraX preview is made of (filled in by CameraXBindTask): the provider, the preview and
 * analysis use cases, the camera selector, the view, the analysis executor, and where failures
 * are reported.
 */
public abstract class CameraXController extends camera.CameraLifecycle {

    public final Context context;
    public final CaptureFailureReporter failureReporter;
    public final PreviewView previewView;
    public final DTFaceConfig.CameraFacing cameraFacing;
    /** The capture screen, whose lifecycle the use cases are bound to. */
    public final Object lifecycleOwner;

    public g_2 cameraProvider;
    public a1_2 preview;
    public p_2 cameraSelector;
    public d0_2 imageCapture;
    public ExecutorService executor;

    protected CameraXController(Context context, CaptureFailureReporter failureReporter, PreviewView previewView,
                                DTFaceConfig.CameraFacing cameraFacing) {
        this.context = context;
        this.failureReporter = failureReporter;
        this.previewView = previewView;
        this.cameraFacing = cameraFacing;
        this.lifecycleOwner = failureReporter.fragment;
    }

    /** Throws when the device has no camera of the wanted facing. */
    public void checkCamera(g_2 provider, p_2 selector) {
        PackageManager pm = context.getPackageManager();
        String feature = cameraFacing == DTFaceConfig.CameraFacing.BACK
                ? PackageManager.FEATURE_CAMERA : PackageManager.FEATURE_CAMERA_FRONT;
        if (!pm.hasSystemFeature(feature)) {
            throw new IllegalArgumentException("No camera with facing " + cameraFacing);
        }
    }
}
