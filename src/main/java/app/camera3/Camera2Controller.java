/*
 * Runs a Camera2 preview into an AutoFitTextureView. setUpCameraOutputs picks the first camera id
 * whose lens facing matches the configured facing; it then either reports CAMERA_NOT_FOUND to the
 * host activity or registers surfaceTextureListener on the view. openCamera sizes the preview from
 * the sensor orientation, display rotation and display size, capped at 640x480, and sets the
 * view's aspect ratio. It then applies updateTransform and, when the permission result equals
 * PERMISSION_GRANTED, asks CameraManager to open the device with stateCallback. onResume starts
 * the background HandlerThread that closeCamera later quits and joins, so closeCamera expects
 * onResume to have run first.
 */
package app.camera3;

import ai.syvevia.faceclient.config.DTFaceConfig;
import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.ui.DTFaceActivity;
import ai.syvevia.faceclient.ui.view.AutoFitTextureView;
import ai.syvevia.faceclient.utils.AreaComparator;
import ai.syvevia.faceclient.utils.CameraUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import androidx.fragment.app.FragmentActivity;

import app.camera2.CameraDeviceStateCallback;
import controller.CameraLifecycle;
import app.timer.CaptureFailureReporter;
import z2.d_2;

import java.util.Arrays;
import java.util.Collections;

/**
 * Camera2 based camera preview controller.
 */
public final class Camera2Controller extends CameraLifecycle {

    /** Maps the display rotation to degrees. */
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    static {
        // Keys are the Surface.ROTATION_0 to ROTATION_3 values (0 to 3), so a display rotation can
        // index this table directly when openCamera combines it with the sensor orientation.
        ORIENTATIONS.append(0, 0);
        ORIENTATIONS.append(1, 90);
        ORIENTATIONS.append(2, 180);
        ORIENTATIONS.append(3, 270);
    }

    /**
     * Holds the view passed to the constructor; openCamera writes its ratioWidth and ratioHeight,
     * and updateTransform sets its transform matrix.
     */
    public final AutoFitTextureView textureView;

    // Camera properties.
    public CameraDevice cameraDevice;
    /**
     * Released and nulled by closeCamera; it is not created in this class.
     */
    public ImageReader imageReader;
    public CaptureRequest.Builder previewRequestBuilder;
    /**
     * Closed by closeCamera but, unlike cameraDevice and imageReader, not reset to null there.
     */
    public CameraCaptureSession captureSession;
    public Size previewSize;
    /**
     * Created in onResume on backgroundThread's looper and cleared by closeCamera once that thread
     * has been joined.
     */
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;

    public final DTFaceConfig.CameraFacing cameraFacing;
    public String cameraId;

    public final FragmentActivity activity;

    // Host used to report errors back to the activity.
    public final CaptureFailureReporter hostFragment;

    /** Listens for the {@link TextureView} surface becoming available. */
    public final SurfaceTextureListenerImpl surfaceTextureListener = new SurfaceTextureListenerImpl(
            0,
            this
    );

    public final CameraCaptureCallback captureCallback = new CameraCaptureCallback(
            this
    );

    /** Receives camera device state changes. */
    public final CameraDeviceStateCallback stateCallback = new CameraDeviceStateCallback(2, this);

    public Camera2Controller(FragmentActivity activity,
                             CaptureFailureReporter hostFragment,
                             TextureView surfaceView,
                             DTFaceConfig.CameraFacing cameraFacing)
    {
        super();
        this.activity = activity;
        this.hostFragment = hostFragment;
        // The cast throws ClassCastException unless the caller passes an AutoFitTextureView.
        this.textureView = (AutoFitTextureView) surfaceView;
        this.cameraFacing = cameraFacing;
    }

    /**
     * Adjusts the {@code previewView} transform for the current display rotation and the provided
     * {@code viewWidth} and {@code viewHeight}.
     *
     * @param viewWidth the width of the {@link TextureView}.
     * @param viewHeight the height of the {@link TextureView}.
     */
    public final void updateTransform(int viewWidth, int viewHeight) {
        TextureView previewView = textureView;
        // Returns with the view untouched until openCamera has chosen a preview size.
        if (null == previewView || previewSize == null || activity == null) {
            return;
        }

        int rotation = CameraUtils.getDisplayRotation(this.activity);
        Matrix matrix = new Matrix();

        RectF surfaceRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped, so the rectangle describes the preview turned a quarter
        // turn.
        RectF contentRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = surfaceRect.centerX();
        float centerY = surfaceRect.centerY();

        /* Rotate and scale the preview to match the display rotation. */
        if(Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation)
        {
            // Centres the content rectangle on the view so the mapping below scales about the
            // view's centre rather than its corner.
            contentRect.offset(centerX - contentRect.centerX(), centerY - contentRect.centerY());
            matrix.setRectToRect(surfaceRect, contentRect, Matrix.ScaleToFit.FILL);
            // Taking the larger ratio makes the preview cover the whole view and crop the excess
            // rather than leave bars; for a 1920x1080 view and a 640x480 preview, max(1080/480,
            // 1920/640) = max(2.25, 3) = 3.
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth()
            );
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (value 1) gives 90 * (1 - 2) = -90 degrees and ROTATION_270 (value 3)
            // gives +90, undoing the display's own turn.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        else if(Surface.ROTATION_180 == rotation)
        {
            // Upside-down display only needs a half turn about the centre; no scaling is applied
            // for 0 or 180.
            matrix.postRotate(180 , centerX, centerY);
        }

        previewView.setTransform(matrix);
    }

    /**
     * Determines the most appropriate preview size and orientation and then calls
     * {@link CameraManager#openCamera(String, CameraDevice.StateCallback, Handler)}.
     *
     * @param width the width of the texture view.
     * @param height the height of the texture view.
     */
    public final void openCamera(int width, int height) {
        // Stays null when activity is null, which later skips both sizing and opening the device.
        CameraManager cameraManager = null;

        if (activity != null) {
            cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);

            try {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(
                        cameraId
                );
                if(characteristics == null)
                {
                    // Routes an absent characteristics object into the catch below, so sizing is
                    // skipped but updateTransform and the open attempt still run.
                    throw new NullPointerException("No camera with id " + cameraId);
                }

                StreamConfigurationMap map = characteristics.get(
                        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
                );

                if (map != null) {
                    // 1. Image size
                    Size jpegSizes[] = map.getOutputSizes(ImageFormat.YUV_420_888);
                    // The size ranked highest by AreaComparator(0) is handed to chooseOptimalSize
                    // as its last argument.
                    Size largest = Collections.max(
                            Arrays.asList(jpegSizes),
                            new AreaComparator(0)
                    );

                    // 2. Preview size
                    int displayRotation = CameraUtils.getDisplayRotation(this.activity);
                    // Unboxing throws NullPointerException if the key is absent, which the outer
                    // catch turns into a skipped sizing step.
                    int mSensorOrientation = characteristics.get(
                            CameraCharacteristics.SENSOR_ORIENTATION
                    );

                    // Rotation of the sensor relative to the display.
                    int jpegOrientation;
                    try {
                        Integer sensorOrientation = characteristics.get(
                                CameraCharacteristics.SENSOR_ORIENTATION
                        );
                        if (sensorOrientation != null) {
                            // Adding 360 before the modulo keeps the sum non-negative; sensor 90
                            // at rotation 0 gives (90 + 0 + 360) % 360 = 90, and sensor 270 at
                            // rotation 1 gives (270 + 90 + 360) % 360 = 0.
                            jpegOrientation = (sensorOrientation + ORIENTATIONS.get(displayRotation) + 360) % 360;
                        } else {
                            jpegOrientation = 0;
                        }
                    } catch (Throwable e) {
                        jpegOrientation = 0;
                    }
                    // Stored in a static field, so the value is shared by every instance and
                    // persists after this call.
                    CameraUtils.jpegOrientation = jpegOrientation;

                    boolean swappedDimensions = false;
                    // The preview must be measured in sensor axes: a 90 or 270 degree sensor on a
                    // natural-orientation display, or a 0 or 180 sensor on a turned display, swaps
                    // width and height.
                    switch (displayRotation)
                    {
                        case Surface.ROTATION_0:
                        case Surface.ROTATION_180:
                            if ((mSensorOrientation == 90 || mSensorOrientation == 270))
                            {
                                swappedDimensions = true;
                            }
                            break;
                        case Surface.ROTATION_90:
                        case Surface.ROTATION_270:
                            if ((mSensorOrientation == 0 || mSensorOrientation == 180))
                            {
                                swappedDimensions = true;
                            }
                            break;
                    }

                    Point displaySize = new Point();
                    CameraUtils.getDisplaySize(this.activity, displaySize);
                    int rotatedPreviewWidth = width;
                    int rotatedPreviewHeight = height;
                    int maxPreviewWidth = displaySize.x;
                    int maxPreviewHeight = displaySize.y;

                    // Example: a 1080x1920 view on a 1080x2340 display with sensor 90 at rotation
                    // 0 becomes a 1920x1080 request with limits 2340x1080, which the caps below
                    // cut to 640x480.
                    if(swappedDimensions)
                    {
                        rotatedPreviewWidth = height;
                        rotatedPreviewHeight = width;
                        maxPreviewWidth = displaySize.y;
                        maxPreviewHeight = displaySize.x;
                    }

                    /* Restricting the maximum size to 640x480 */

                    if(maxPreviewWidth > 640)
                    {
                        maxPreviewWidth = 640;
                    }
                    if(maxPreviewHeight > 480)
                    {
                        maxPreviewHeight = 480;
                    }


                    // Both the candidate SurfaceTexture sizes and the limits above are expressed
                    // in sensor axes after the swap.
                    previewSize = CameraUtils.chooseOptimalSize(
                                 map.getOutputSizes(SurfaceTexture.class),
                                 rotatedPreviewWidth,
                                 rotatedPreviewHeight,
                                 maxPreviewWidth,
                                 maxPreviewHeight,
                                 largest
                    );

                    Boolean available = characteristics.get(
                            CameraCharacteristics.FLASH_INFO_AVAILABLE
                    );

                    // 3. Check Orientation and assign to display
                    int orientation = activity.getResources().getConfiguration().orientation;
                    /* Match the view's aspect ratio to the preview size. */
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int ratioWidth = previewSize.getWidth();
                        int ratioHeight = previewSize.getHeight();
                        // requestLayout is needed so the view remeasures with the new ratio
                        // fields.
                        if (ratioWidth < 0 || ratioHeight < 0) {
                            throw new IllegalArgumentException("Size cannot be negative.");
                        }
                        textureView.ratioWidth = ratioWidth;
                        textureView.ratioHeight = ratioHeight;
                        textureView.requestLayout();
                    } else {
                        int ratioWidth = previewSize.getHeight();
                        int ratioHeight = previewSize.getWidth();
                        if (ratioWidth < 0 || ratioHeight < 0) {
                            throw new IllegalArgumentException("Size cannot be negative.");
                        }
                        textureView.ratioWidth = ratioWidth;
                        textureView.ratioHeight = ratioHeight;
                        textureView.requestLayout();
                    }
                }


            } catch (CameraAccessException | NullPointerException e) {
                // Sizing is skipped when the camera cannot be queried.
            }
        }

        // Runs even after a failed query; with a null previewSize or activity it returns without
        // changing the view.
        updateTransform(width, height);

        /* Check if the permissions have been granted and if it is, then open the camera. */
        try {
            // The device is opened only when the value from d_2.a equals PERMISSION_GRANTED and a
            // manager was obtained; the state callbacks run on the calling thread's looper because
            // no handler is passed.
            if (
                d_2.a(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                null != cameraManager
            ) {
                cameraManager.openCamera(
                        this.cameraId,
                        stateCallback,
                        null
                );
            }
        }
        catch (CameraAccessException ignored) {}
    }

    /**
     * Selects the camera matching the requested facing.
     */
    @Override
    public final void setUpCameraOutputs() {

        // Marks the id as unselected; any id actually chosen replaces it, so it still equals "-1"
        // afterwards only when nothing matched or the list could not be read.
        final String PRIMARY = "-1";
        cameraId = PRIMARY;

        try {
            // Find the first sensor that matches the desired facing
            // and keep its id.
            CameraManager cameraManager = (CameraManager) activity.getSystemService(
                    Context.CAMERA_SERVICE
            );
            String[] identifiers = cameraManager.getCameraIdList();

            // The first match in the order returned by getCameraIdList wins; ids reporting no lens
            // facing are skipped.
            for (String id : identifiers)
            {

                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null)
                {
                    continue;
                }

                if (
                    DTFaceConfig.CameraFacing.FRONT == cameraFacing &&
                    facing == CameraCharacteristics.LENS_FACING_FRONT
                )
                {

                    cameraId = id;
                    break;
                }
                else if (
                    DTFaceConfig.CameraFacing.BACK == cameraFacing &&
                    facing == CameraCharacteristics.LENS_FACING_BACK
                )
                {

                    cameraId = id;
                    break;
                }
            }

        }
        catch (CameraAccessException e)
        {
            // The camera stays unselected and is reported below.
        }

        /* No camera with the requested facing was found. */
        if(cameraId.equals(PRIMARY))
        {
            DTException error = new DTException(
                    DTException.SyveViaSdkErrorCode.CAMERA_NOT_FOUND
            );

            // The host fragment's activity is cast to DTFaceActivity; if the fragment is detached
            // and getActivity returns null, no error result is sent.
            DTFaceActivity activityRef = (DTFaceActivity) hostFragment.fragment.getActivity();
            if (activityRef != null)
            {
                activityRef.sendBackResult(error, null);
            }
        }
        else
        {
            // Open the camera once the texture is available.
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }

    }

    @Override
    public final void closeCamera() {
        // The device is closed before its reader and session, and each reference is checked for
        // null so repeated calls are harmless for these three.
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }

        if (null != captureSession) {
            captureSession.close();
        }

        try {
            // quitSafely lets messages already queued run before the looper stops, and join waits
            // for the thread to end; if interrupted, both fields keep their old values.
            this.backgroundThread.quitSafely();
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException e) { }
    }

    @Override
    public final void onResume() {
        // A new thread is started on every resume, matching the quit and join performed in
        // closeCamera.
        this.backgroundThread = new HandlerThread("Camera Background");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        // If the surface already exists, no availability callback would arrive, so the camera is
        // opened directly with the view's current size.
        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public final void onPause() {}

    @Override
    public final void onDestroy() {}
}
