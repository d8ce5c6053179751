package app.camera3;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import ai.syvevia.faceclient.config.DTFaceConfig;
import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.ui.DTFaceActivity;
import ai.syvevia.faceclient.utils.ImageUtils;

import app.timer.CaptureFailureReporter;

import java.util.Collections;
import java.util.List;

/**
 * Preview controller on the Camera API: 640x480 NV21 preview frames go to CameraPreviewCallback
 * (face detection and the photo), a tap on the preview focuses there. The camera is found and
 * opened on the camera thread (its own thread when the liveness config says so, else the main
 * thread) by CaptureStepTask steps 0 and 1.
 */
public final class CaptureController extends camera.CameraLifecycle {

    static final int PREVIEW_WIDTH = 640;
    static final int PREVIEW_HEIGHT = 480;

    public final Activity activity;
    public final CaptureFailureReporter failureReporter;
    public final TextureView textureView;
    public final DTFaceConfig.CameraFacing cameraFacing;
    public final boolean ownThread;
    /** The view whose taps focus the camera. */
    public final View touchView;
    public final View.OnTouchListener touchListener = new ViewTouchHandler(0, this);

    /** Id of the camera with the wanted facing, -1 when there is none. */
    public int pendingValue = -1;
    /** True once the camera is open and set up. */
    public boolean ready;
    public Camera camera;

    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private boolean previewing;

    public CaptureController(Activity activity, CaptureFailureReporter failureReporter, TextureView textureView,
                             DTFaceConfig.CameraFacing cameraFacing, String cameraBackgroundThread) {
        this.activity = activity;
        this.failureReporter = failureReporter;
        this.textureView = textureView;
        this.touchView = textureView;
        this.cameraFacing = cameraFacing;
        this.ownThread = "yes".equals(cameraBackgroundThread);
    }

    @Override
    public void start() {
        openOnCameraThread();
    }

    @Override
    public void resume() {
        if (cameraHandler != null) {
            openOnCameraThread();
        }
    }

    @Override
    public void pause() {
        if (cameraHandler != null) {
            cameraHandler.post(this::closeCamera);
        } else {
            closeCamera();
        }
    }

    @Override
    public void stopPreview() {
        Camera c = camera;
        if (c != null && previewing) {
            c.setPreviewCallback(null);
            c.stopPreview();
            previewing = false;
        }
    }

    @Override
    public void release() {
        closeCamera();
        if (cameraThread != null) {
            cameraThread.quitSafely();
            cameraThread = null;
        }
        cameraHandler = null;
    }

    private void openOnCameraThread() {
        if (cameraHandler == null) {
            if (ownThread) {
                cameraThread = new HandlerThread("Camera Background");
                cameraThread.start();
                cameraHandler = new Handler(cameraThread.getLooper());
            } else {
                cameraHandler = new Handler(Looper.getMainLooper());
            }
        }
        cameraHandler.post(new CaptureStepTask(this, 0));
        cameraHandler.post(new CaptureStepTask(this, 1));
    }

    /** The id of the first camera with the wanted facing, or -1. */
    public int computePendingValue() {
        int wanted = cameraFacing == DTFaceConfig.CameraFacing.BACK
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Opens the chosen camera and sets it up; a missing camera ends the capture with
     * CAMERA_NOT_FOUND and a failure to open it with CAMERA_LAUNCH_FAILED.
     */
    public void refreshState() {
        if (camera != null) {
            // Already open: a resume came while the first open was still queued.
            return;
        }
        ready = false;
        if (pendingValue < 0) {
            report(new DTException(DTException.SyveViaSdkErrorCode.CAMERA_NOT_FOUND));
            return;
        }
        Camera c = null;
        try {
            c = Camera.open(pendingValue);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(pendingValue, info);
            int degrees = displayDegrees();
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            int display = front ? (360 - (info.orientation + degrees) % 360) % 360
                    : (info.orientation - degrees + 360) % 360;
            c.setDisplayOrientation(display);
            // The preview frames themselves are not turned: this is the turn that makes them upright.
            ImageUtils.rotationDegrees = front ? (info.orientation + degrees) % 360
                    : (info.orientation - degrees + 360) % 360;
            Camera.Parameters parameters = c.getParameters();
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            c.setParameters(parameters);
            camera = c;
            ready = true;
        } catch (RuntimeException e) {
            if (c != null) {
                c.release();
            }
            String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "";
            report(new DTException(DTException.SyveViaSdkErrorCode.CAMERA_LAUNCH_FAILED, "Camera open failed " + message));
        }
    }

    /** Starts the preview on the TextureView's surface, or waits for the surface. */
    public void onReady() {
        Camera c = camera;
        if (c == null || previewing) {
            return;
        }
        SurfaceTexture surface = textureView.getSurfaceTexture();
        if (surface == null) {
            textureView.setSurfaceTextureListener(new SurfaceTextureListenerImpl(1, this));
            return;
        }
        try {
            c.setPreviewTexture(surface);
            c.setPreviewCallback(new CameraPreviewCallback(this));
            c.startPreview();
            previewing = true;
        } catch (Exception e) {
            String message = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "";
            report(new DTException(DTException.SyveViaSdkErrorCode.CAMERA_LAUNCH_FAILED, "Preview failed " + message));
        }
    }

    /** Focuses and meters on a 100x100 area around the tapped point of the preview. */
    public void onTouchAt(float x, float y) {
        Camera c = camera;
        if (c == null || touchView.getWidth() == 0 || touchView.getHeight() == 0) {
            return;
        }
        // Camera areas run from -1000 to 1000 across the sensor; the tap is turned back through
        // the display orientation and the front camera's mirror.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(pendingValue, info);
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int degrees = displayDegrees();
        int display = front ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        Matrix toView = new Matrix();
        toView.setScale(front ? -1f : 1f, 1f);
        toView.postRotate(display);
        toView.postScale(touchView.getWidth() / 2000f, touchView.getHeight() / 2000f);
        toView.postTranslate(touchView.getWidth() / 2f, touchView.getHeight() / 2f);
        Matrix toCamera = new Matrix();
        toView.invert(toCamera);
        float[] point = {x, y};
        toCamera.mapPoints(point);
        int cx = (int) point[0];
        int cy = (int) point[1];
        Rect area = new Rect(clamp(cx - 50), clamp(cy - 50), clamp(cx + 50), clamp(cy + 50));
        Camera.Parameters parameters = c.getParameters();
        List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        c.setParameters(parameters);
        c.autoFocus(null);
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    private int displayDegrees() {
        int rotation = activity != null ? activity.getWindowManager().getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        switch (rotation) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    private void closeCamera() {
        Camera c = camera;
        camera = null;
        ready = false;
        if (c != null) {
            c.setPreviewCallback(null);
            if (previewing) {
                c.stopPreview();
            }
            c.release();
        }
        previewing = false;
    }

    private void report(DTException error) {
        DTFaceActivity dtActivity = (DTFaceActivity) failureReporter.fragment.getActivity();
        if (dtActivity != null) {
            dtActivity.runOnUiThread(() -> dtActivity.sendBackResult(error, null));
        }
    }
}
