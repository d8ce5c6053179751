/*
 * Face-capture fragment that reads its settings from the fragment arguments, picks and starts one
 * of three camera controllers, and runs a FaceDetectionController whose state callbacks update the
 * hint text on the UI thread. capturePhoto hands the captured bitmap and the detector's crop
 * rectangle to a PhotoCaptureTask on a background executor. Failures go back to the hosting
 * DTFaceActivity through sendBackResult. onResume resumes the camera, forces screen brightness and
 * registers a rotation-vector listener, and onPause undoes each of these. onDestroyView releases
 * the bitmap, the controller and the detector. Calls that use cameraController are guarded by
 * cameraReady.
 */
package app.timer;

import ai.syvevia.faceclient.config.DTFaceConfig;
import ai.syvevia.faceclient.config.LivenessConfig;
import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.facedetection.FaceDetectionListener;
import ai.syvevia.faceclient.facedetection.FaceDetectionState;
import ai.syvevia.faceclient.model.DescModel;
import ai.syvevia.faceclient.model.UserLogModel;
import ai.syvevia.faceclient.ui.CaptureClickListener;
import ai.syvevia.faceclient.ui.DTFaceActivity;
import ai.syvevia.faceclient.utils.AppLog;
import ai.syvevia.faceclient.utils.CameraXController;
import ai.syvevia.faceclient.utils.CaptureListener;
import ai.syvevia.faceclient.utils.PhotoCaptureTask;
import ai.syvevia.faceclient.utils.SavedStateRegistry;

import app.adapter.MultiTypeAdapter;
import app.camera3.Camera2Controller;
import app.camera3.CameraXCaptureController;
import app.camera3.CaptureController;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import camera.CameraLifecycle;

import com.torlano.R;

import detection.FaceDetectionController;

import io.sentry.cache.f_2;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.BundleUtils;

public final class CameraFragment extends Fragment implements CaptureListener, FaceDetectionListener {
    /**
     * Window brightness saved by onResume before it forces 0.8, and written back by onPause; it is
     * 0.0 until the first resume.
     */
    public float brightness = 0.0f;
    public boolean captureInProgress = false;
    /**
     * Matched exactly with List.contains against the lower-cased Build.MODEL to force
     * Camera2Controller; e.g. model "Nexus" becomes "nexus" and matches, but "Nexus 5" does not.
     */
    public final List<String> legacyCameraModels = Arrays.asList("comio x1", "nexus", "lg");
    /**
     * Passed to every camera controller built in onCreateView, so capture failures from any
     * controller reach the activity the same way.
     */
    public final CaptureFailureReporter faceCaptureHandler = new CaptureFailureReporter(this);
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Assigned in onCreateView only after the hardware check passes, so it can stay null when that
     * method returns early.
     */
    public CameraLifecycle cameraController;
    public TextureView textureView;
    public PreviewView cameraXView;
    /**
     * Set only after cameraController.start returns; pause, resume and release run only when this
     * is true.
     */
    public boolean cameraReady = false;
    public CardView overlayView;
    public TextView captureDesc;
    public RelativeLayout circleLayout;
    public ImageView captureButton;
    /**
     * Created only in auto-capture mode, so onPause null-checks it before cancelling.
     */
    public ResendTimer countdownTimer;
    public TextView autoCaptureTimer;
    public DescModel descModel;
    public DTFaceConfig.CameraFacing cameraFacing;
    public LivenessConfig livenessConfig;
    public boolean logEnabled;
    public boolean autoCapture;
    public FaceDetectionController faceDetection;
    /**
     * Read by capturePhoto, which does nothing if it is null or recycled; onDestroyView recycles
     * it.
     */
    public Bitmap capturedBitmap;
    public RelativeLayout cameraLayout;
    public boolean useCameraX;
    /**
     * Rotation-vector listener registered in onResume and unregistered in onPause; every access in
     * this class is synchronized on the object itself.
     */
    public CameraXController orientationSensor;
    /**
     * Found in the activity's layout, not the fragment's, so it can be null and is always
     * null-checked.
     */
    public ProgressBar progressBar;

    /**
     * Does nothing unless a live capturedBitmap exists. It disables the button, stops the preview,
     * and swaps the camera layout for the progress bar. It then submits a PhotoCaptureTask with
     * the bitmap, faceDetection's cropRect and a MultiTypeAdapter callback. Any failure is
     * reported to the activity as CAPTURE_FAILED.
     */
    public final void capturePhoto() {
        try {
            if (capturedBitmap != null && !capturedBitmap.isRecycled()) {
                try {
                    // A failure to disable the button is ignored so the capture still goes ahead.
                    captureButton.setEnabled(false);
                } catch (Exception ignored) {
                }
                cameraController.stopPreview();
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                // Hiding the camera layout leaves only the progress bar visible while the task
                // runs.
                cameraLayout.setVisibility(View.GONE);
                try {
                    SavedStateRegistry registry = SavedStateRegistry.getInstance();
                    Context context = getContext();
                    Bitmap bitmap = capturedBitmap;
                    Rect cropRect = faceDetection.cropRect;
                    MultiTypeAdapter callback = new MultiTypeAdapter(2, this);
                    // The captured bitmap is processed on its own single-thread executor
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    if (service != null) {
                        // The task is given its own executor as the last argument, alongside the
                        // bitmap and context.
                        service.execute(new PhotoCaptureTask(registry, cropRect, bitmap, context, callback, service));
                    }
                } catch (Exception e) {
                    // The detail is "capturePhoto : " plus the localized message, or nothing after
                    // it when that is null; e.g. message "x" gives "Capture Failed, capturePhoto :
                    // x".
                    StringBuilder cause = new StringBuilder().append("capturePhoto : ");
                    if (e.getLocalizedMessage() != null) {
                        cause.append(e.getLocalizedMessage());
                    } else {
                        cause.append("");
                    }
                    // The result is sent only while the fragment is attached; the cast requires
                    // the host activity to be a DTFaceActivity.
                    DTFaceActivity dtActivity = (DTFaceActivity) getActivity();
                    if (dtActivity != null) {
                        dtActivity.sendBackResult(
                                new DTException(DTException.SyveViaSdkErrorCode.CAPTURE_FAILED,
                                        "Capture Failed, " + cause.toString()), null);
                    }
                }
            }
        } catch (Throwable t) {
            // This outer catch takes any Throwable, including ones raised before the inner try
            // such as from stopPreview. It builds the same detail and joins it with
            // BundleUtils.concat.
            StringBuilder cause = new StringBuilder().append("capturePhoto : ");
            if (t.getLocalizedMessage() != null) {
                cause.append(t.getLocalizedMessage());
            } else {
                cause.append("");
            }
            DTFaceActivity dtActivity = (DTFaceActivity) getActivity();
            if (dtActivity != null) {
                dtActivity.sendBackResult(
                        new DTException(DTException.SyveViaSdkErrorCode.CAPTURE_FAILED,
                                BundleUtils.concat("Capture Failed, ", cause.toString())), null);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the settings, binds the views, starts detection and checks the hardware before
        // choosing a controller; every path, including the early exit, returns this inflated root.
        View root = inflater.inflate(R.layout.fragment_camera, container, false);

        if (getArguments() != null) {
            // Read as a Serializable; later code uses it without a null check (detection.config,
            // getCameraType), so the argument has to be present.
            livenessConfig = (LivenessConfig) getArguments().getSerializable("DT_FL_LIVENESS_CONFIG");
        }

        if (getContext() != null) {
            descModel = DescModel.parseThis(getContext(), getArguments());
        }

        // Arguments are required here: a missing DT_CAMERA_FACING gives null and valueOf throws,
        // as does any string that is not a CameraFacing constant name.
        cameraFacing = DTFaceConfig.CameraFacing.valueOf(getArguments().getString("DT_CAMERA_FACING"));
        // Missing boolean keys read as false, so manual capture with the non-CameraX path is the
        // default.
        autoCapture = getArguments().getBoolean("DT_AUTO_CAPTURE");
        useCameraX = getArguments().getBoolean("DT_CAMERAX");
        logEnabled = getArguments().getBoolean("DT_LOG_ENABLED");

        CameraXController sensor = new CameraXController(getContext());
        orientationSensor = sensor;
        // The task is submitted while holding the sensor's monitor; argument 0 here pairs with 1
        // in onDestroyView, and shutdown in finally lets the thread end after that one task.
        synchronized (sensor) {
            ExecutorService service = Executors.newSingleThreadExecutor();
            if (service != null) {
                try {
                    service.execute(new AppLog(sensor, this, 0));
                } catch (Exception ignored) {
                } finally {
                    if (!service.isShutdown()) service.shutdown();
                }
            }
        }

        cameraLayout = root.findViewById(R.id.camera_layout);
        captureButton = root.findViewById(R.id.capture_button);
        overlayView = root.findViewById(R.id.overlay_outside_view);
        captureDesc = root.findViewById(R.id.capture_desc);

        // The button starts disabled, and the first hint is the non-live face description.
        captureButton.setEnabled(false);
        captureDesc.setText(descModel.getFaceNonLiveDesc());

        textureView = root.findViewById(R.id.camera_view);
        cameraXView = root.findViewById(R.id.camerax_view);
        circleLayout = root.findViewById(R.id.circle_layout);
        autoCaptureTimer = root.findViewById(R.id.auto_capture_timer_value);

        try {
            // In auto-capture mode the button is hidden, the circle is placed below the
            // description, and the description's ABOVE rule is dropped. A ResendTimer is created
            // for onPause to cancel.
            if (autoCapture) {
                captureButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams circleParams = (RelativeLayout.LayoutParams) circleLayout.getLayoutParams();
                RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) captureDesc.getLayoutParams();
                circleParams.addRule(RelativeLayout.BELOW, R.id.capture_desc);
                descParams.removeRule(RelativeLayout.ABOVE);
                circleLayout.setLayoutParams(circleParams);
                captureDesc.setLayoutParams(descParams);
                countdownTimer = new ResendTimer(this);
            } else {
                captureButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any layout-parameter failure falls back to manual capture by showing the button.
            captureButton.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            progressBar = getActivity().findViewById(R.id.progress_bar);
        }
        // The progress bar starts INVISIBLE and the camera layout VISIBLE; capturePhoto reverses
        // both.
        if (progressBar != null) progressBar.setVisibility(View.INVISIBLE);
        if (cameraLayout != null) cameraLayout.setVisibility(View.VISIBLE);

        captureButton.setOnClickListener(new CaptureClickListener(1, this));

        FaceDetectionController detection = new FaceDetectionController();
        faceDetection = detection;
        getContext();
        detection.config = livenessConfig;
        // With this fragment as listener, detection results arrive in setFaceDetectionState.
        detection.listener = this;
        ExecutorService detectionExecutor = Executors.newSingleThreadExecutor();
        try {
            // Detection starts on a one-shot executor; a failed submit is swallowed, and shutdown
            // lets the thread finish the submitted task and then end.
            detectionExecutor.execute(new f_2(16, faceDetection));
        } catch (Throwable ignored) {
        }
        detectionExecutor.shutdown();

        if (getContext() != null) {
            PackageManager pm = getContext().getPackageManager();
            // The requested facing must have its feature; e.g. FRONT on a device without
            // FEATURE_CAMERA_FRONT makes both flags false. That path sends CAMERA_NOT_FOUND and
            // returns with no controller and cameraReady still false.
            boolean frontOk = (cameraFacing == DTFaceConfig.CameraFacing.FRONT)
                    && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
            boolean backOk = (cameraFacing == DTFaceConfig.CameraFacing.BACK)
                    && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
            if (!frontOk && !backOk) {
                DTFaceActivity dtActivity = (DTFaceActivity) getActivity();
                if (dtActivity != null) {
                    dtActivity.sendBackResult(
                            new DTException(DTException.SyveViaSdkErrorCode.CAMERA_NOT_FOUND), null);
                }
                return root;
            }
        }

        // Camera type 3 together with DT_CAMERAX uses the PreviewView path. Otherwise the
        // TextureView is shown, and type 2 or a listed model selects Camera2Controller; anything
        // else gets CaptureController. E.g. type 3 without DT_CAMERAX falls to CaptureController
        // unless the model is listed.
        if (livenessConfig.getCameraType() == 3 && useCameraX) {
            cameraXView.setVisibility(View.VISIBLE);
            cameraController = new CameraXCaptureController(
                    getContext(), faceCaptureHandler, cameraXView, cameraFacing);
        } else {
            textureView.setVisibility(View.VISIBLE);
            if (livenessConfig.getCameraType() == 2 || legacyCameraModels.contains(Build.MODEL.toLowerCase())) {
                cameraController = new Camera2Controller(
                        getActivity(), faceCaptureHandler, textureView, cameraFacing);
            } else {
                cameraController = new CaptureController(
                        getActivity(), faceCaptureHandler, textureView,
                        cameraFacing, livenessConfig.getCameraBackgroundThread());
            }
        }

        cameraController.start();
        // If start throws, this flag stays false and the lifecycle methods leave the controller
        // alone.
        cameraReady = true;
        return root;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the surface listener first means no texture callbacks run after the controller
        // is released.
        if (textureView != null) textureView.setSurfaceTextureListener(null);
        if (capturedBitmap != null && !capturedBitmap.isRecycled()) capturedBitmap.recycle();
        if (cameraReady) cameraController.release();
        if (faceDetection != null) {
            try {
                // Releasing the detector is best-effort; any Throwable is ignored so the rest of
                // teardown still runs.
                if (faceDetection.faceDet != null) faceDetection.faceDet.release();
            } catch (Throwable ignored) {
            }
        }
        if (backgroundExecutor != null) backgroundExecutor.shutdown();
        CameraXController sensor = orientationSensor;
        if (sensor != null) {
            synchronized (sensor) {
                ExecutorService service = Executors.newSingleThreadExecutor();
                if (service != null) {
                    try {
                        // Counterpart of the argument-0 submission in onCreateView, again under
                        // the sensor's monitor with a one-shot executor.
                        service.execute(new AppLog(sensor, this, 1));
                    } catch (Exception ignored) {
                    } finally {
                        if (!service.isShutdown()) service.shutdown();
                    }
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Mirrors onResume: the controller is paused, the rotation listener dropped, the
        // auto-capture timer cancelled and the saved brightness restored.
        if (cameraReady) cameraController.pause();
        CameraXController sensor = orientationSensor;
        if (sensor != null) {
            synchronized (sensor) {
                sensor.sensorManager.unregisterListener(sensor);
            }
        }
        if (countdownTimer != null) countdownTimer.cancel();
        try {
            if (getActivity() != null) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                // Puts back the value saved in onResume; e.g. a saved -1
                // (BRIGHTNESS_OVERRIDE_NONE) hands brightness back to the user setting.
                attrs.screenBrightness = brightness;
                window.setAttributes(attrs);
            }
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (cameraReady) cameraController.resume();
        try {
            if (getActivity() != null) {
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The current value is saved before forcing 0.8 (80% of full) so that onPause can
                // restore it.
                brightness = attrs.screenBrightness;
                attrs.screenBrightness = 0.8f;
                window.setAttributes(attrs);
            }
        } catch (Exception ignored) {
        }
        CameraXController sensor = orientationSensor;
        if (sensor != null) {
            synchronized (sensor) {
                SensorManager sensorManager = sensor.sensorManager;
                // Listens at SENSOR_DELAY_UI rate; because onPause unregisters it, the sensor does
                // not report while the fragment is paused.
                sensorManager.registerListener(sensor,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    public final void setFaceDetectionState(FaceDetectionState state, UserLogModel log) {
        DTFaceActivity dtActivity = (DTFaceActivity) getActivity();
        if (dtActivity != null && log != null) {
            dtActivity.logObject = log;
            if (logEnabled && log.isSendLog()) dtActivity.sendLog(log);
        }
        switch (state) {
            case FACE_NOT_DETECTED: {
                String desc = descModel.getFaceNonLiveDesc();
                if (getActivity() != null) getActivity().runOnUiThread(
                        new AppException(0, this, desc, getContext(), false));
                break;
            }
            case FACE_DETECTED: {
                String desc = descModel.getFaceLiveDesc();
                if (getActivity() != null) getActivity().runOnUiThread(
                        new AppException(0, this, desc, getContext(), true));
                break;
            }
            case MULTIPLE_FACES: {
                String desc = descModel.getMultipleFacesDesc();
                if (getActivity() != null) getActivity().runOnUiThread(
                        new AppException(0, this, desc, getContext(), false));
                break;
            }
            case FACE_TOO_FAR: {
                String desc = descModel.getMoveCameraClosureDesc();
                if (getActivity() != null) getActivity().runOnUiThread(
                        new AppException(0, this, desc, getContext(), false));
                break;
            }
            case FACE_TOO_CLOSE: {
                String desc = descModel.getMoveCameraAwayDesc();
                if (getActivity() != null) getActivity().runOnUiThread(
                        new AppException(0, this, desc, getContext(), false));
                break;
            }
            default:
                // Unlisted states leave the current hint unchanged.
                break;
        }
    }
}
