/*
 * Runs one face-capture session: a static start call checks its inputs and launches the activity.
 * The activity then obtains camera permission, loads a liveness configuration from a per-client
 * cache or the service, and hosts a camera fragment. When the fragment reports the captured image
 * URIs, the activity either returns the file paths directly or, in texture-liveness mode,
 * base64-encodes the image and submits it with capture settings, optional sensor data and log
 * data. The service reply is turned into a JSON result. Every outcome, success or error, reaches
 * the caller through one static completion handler that is cleared after its first use, after
 * which the activity finishes; network clients are built lazily and shared through static fields
 * on CameraLifecycle.
 */
package ai.syvevia.faceclient.ui;

import ai.syvevia.faceclient.config.DTFaceConfig;
import ai.syvevia.faceclient.config.LivenessConfig;
import ai.syvevia.faceclient.exception.DTException;
import ai.syvevia.faceclient.exception.DTException.SyveViaSdkErrorCode;
import ai.syvevia.faceclient.handlers.FaceCaptureCompletionHandler;
import ai.syvevia.faceclient.handlers.LogListener;
import ai.syvevia.faceclient.model.DescModel;
import ai.syvevia.faceclient.model.FLFMRequestModel;
import ai.syvevia.faceclient.model.FLFMResponseModel;
import ai.syvevia.faceclient.model.LivenessConfigRequestModel;
import ai.syvevia.faceclient.model.UserLogModel;
import ai.syvevia.faceclient.model.UserLogRequestModel;
import ai.syvevia.faceclient.network.RetryInterceptor;
import ai.syvevia.faceclient.utils.SyveViaEnvironment;
import ai.syvevia.faceclient.utils.GlobalData;
import ai.syvevia.faceclient.utils.LogEvent;

import app.api.CameraLifecycle;
import app.api.FaceApi;
import app.concurrent.CountingSemaphore;
import app.dispatch.ActionDispatcher;
import app.face.DispatchHandler;
import app.permission.PermissionChecker;
import app.timer.CameraFragment;
import liveness.ConfigRequest;

import liveness.ConfigRequest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.torlano.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Marked with Keep so code shrinking leaves the class and its members intact, since it is launched
 * by class reference through an Intent.
 */
@Keep
public class DTFaceActivity extends AppCompatActivity {

    /**
     * allPermissionsGranted walks this array and the same array is passed to requestPermissions,
     * so an entry added here is both requested and checked.
     */
    private final String[] REQUIRED_PERMISSIONS = {
            "android.permission.CAMERA"
    };

    /**
     * Full-size and cropped image URIs from the last capture; parseResponse reads both to put
     * their paths into the final JSON, so they must be set before a service reply is handled.
     */
    private Uri photoUri;
    private Uri croppedPhotoUri;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;
    private Fragment fragmentObject;
    /**
     * Arguments for the camera fragment: filled in onCreate with descriptions and camera options,
     * then completed in startFaceCapture with log and liveness settings before the fragment is
     * attached.
     */
    private Bundle fragmentBundle;
    private DTFaceConfig faceConfig;
    /**
     * Starts as a default instance so getters do not hit null before the cached or fetched
     * configuration replaces it.
     */
    private LivenessConfig livenessConfig = new LivenessConfig();
    /**
     * Static, so a listener set by one start call stays in effect until onDestroy clears it;
     * calling start with a null listener keeps the previous one.
     */
    private static LogListener logListener;

    public UserLogModel logObject;

    public static final String TAG = DTFaceActivity.class.getSimpleName();

    /**
     * Static completion handler shared by all instances; sendBackResult and onBackPressed null it
     * after one call, so a session reports through it at most once.
     */
    static FaceCaptureCompletionHandler handler;

    /**
     * Serialized sensor capture filled by stopCaptureAndGetSensorData; it stays empty when capture
     * is off or fails, and is sent only when captureSensorData is "yes".
     */
    String sensorData = "";

    /**
     * Static accessors let code outside the activity read or replace the liveness configuration of
     * a given instance.
     */
    public static LivenessConfig getLivenessConfig(DTFaceActivity activity) {
        return activity.livenessConfig;
    }

    public static void setLivenessConfig(DTFaceActivity activity, LivenessConfig config) {
        activity.livenessConfig = config;
    }

    /**
     * Entry point for a service reply: hands the model to parseResponse, which builds and delivers
     * the final result.
     */
    public static void handleResponse(DTFaceActivity activity, FLFMResponseModel model) {
        activity.parseResponse(model);
    }

    /**
     * Returns false at the first permission not granted; with the single camera entry this amounts
     * to a camera check.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Convenience overload that keeps whatever log listener is already set.
     */
    public static void start(final Context context, final DTFaceConfig config, final FaceCaptureCompletionHandler handler) {
        start(context, config, handler, null);
    }

    public static void start(final Context context, final DTFaceConfig config, final FaceCaptureCompletionHandler handler, final LogListener listener) {

        if (listener != null) {
            DTFaceActivity.logListener = listener;
        }

        // With a null handler nothing is checked and the activity is not started, because there
        // would be no way to report an error.
        if (handler != null) {
            DTFaceActivity.handler = handler;

            // Checks run in a fixed order: missing initialization, then a null config, then a null
            // context; each reports INIT_NOT_CALLED or INVALID_INPUT through the handler and
            // returns without launching.
            if (GlobalData.getInstance().isInitiated()) {
                if (config == null) {
                    handler.onResult(new DTException(SyveViaSdkErrorCode.INVALID_INPUT, "FaceConfig Should not be null"), null);
                    return;
                }
                if (context == null) {
                    handler.onResult(new DTException(SyveViaSdkErrorCode.INVALID_INPUT, "Context should not be null"), null);
                    return;
                }
            } else {
                handler.onResult(new DTException(SyveViaSdkErrorCode.INIT_NOT_CALLED), null);
                return;
            }

            Intent intent = new Intent(context, DTFaceActivity.class);
            // The config travels as a serializable extra under "dtFaceConfig", the same key
            // onCreate reads back.
            intent.putExtra("dtFaceConfig", config);
            context.startActivity(intent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        TextView title = findViewById(R.id.title);
        LinearLayout poweredByLayout = findViewById(R.id.powered_by_layout);

        // Reads back the config put by start; the title and the powered-by row follow it, and the
        // layout's default title stays when the configured one is empty.
        faceConfig = (DTFaceConfig) getIntent().getSerializableExtra("dtFaceConfig");
        if (faceConfig != null) {
            if (!TextUtils.isEmpty(faceConfig.getFaceCaptureTitle()))
                title.setText(faceConfig.getFaceCaptureTitle());

            if (poweredByLayout != null) {
                if (faceConfig.isShowPoweredBy()) {
                    poweredByLayout.setVisibility(View.VISIBLE);
                } else {
                    poweredByLayout.setVisibility(View.GONE);
                }
            }
        }

        ImageView closeBtn = findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new CloseListener(0, this));


        // DescModel builds the bundle from six user-facing description texts; camera facing,
        // auto-capture and the CameraX choice are then added under extra keys for the fragment.
        fragmentBundle = DescModel.parseThis(faceConfig.getFaceLiveDescription(), faceConfig.getFaceNonLiveDescription(),
                faceConfig.getFaceEyesClosedDescription(), faceConfig.getMultipleFacesDescription(),
                faceConfig.getMoveCameraAwayDescription(), faceConfig.getMoveCameraClosureDescription());

        fragmentBundle.putString("DT_CAMERA_FACING", faceConfig.getFacing().toString());
        fragmentBundle.putBoolean("DT_AUTO_CAPTURE", faceConfig.isAutoCaptureEnabled());
        fragmentBundle.putBoolean("DT_CAMERAX", faceConfig.shouldUseCameraX());

        // The fragment is created now but attached only in startFaceCapture, once the liveness
        // configuration is known.
        fragmentObject = new CameraFragment();

        // With permission already held the flow starts at once; otherwise it continues from
        // onRequestPermissionsResult.
        if (allPermissionsGranted()) {
            startFlow();
        } else {
            PermissionChecker.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks the current permission state instead of reading grantResults; a denial ends
        // the session with PERMISSION_NOT_GRANTED.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                startFlow();
            } else {
                sendBackResult(new DTException(SyveViaSdkErrorCode.PERMISSION_NOT_GRANTED), null);
            }
        }
    }

    /**
     * Sensor capture is stopped first so sensorData is filled before checkAndSendResult copies it
     * into the request; the capture event is logged only when a log object exists.
     */
    public void onImageURIUpdate(Uri photoUri, Uri croppedUri) {
        stopCaptureAndGetSensorData();
        this.photoUri = photoUri;
        this.croppedPhotoUri = croppedUri;

        if (logObject != null) {
            logObject.setEvent(LogEvent.CAPTURE.toString());
            sendLog(logObject);
        }

        checkAndSendResult(photoUri, croppedUri);
    }


    private void startFlow() {

        String clientId = GlobalData.getInstance().getClientId();
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        // The preferences are stored lazily on the shared dispatcher singleton, so later sessions
        // reuse the same "SYVEVIA" store.
        if (dispatcher.preferences == null) {
            dispatcher.preferences = getSharedPreferences("SYVEVIA", MODE_PRIVATE);
        }
        // The cache key is per client id, e.g. client "abc" reads "DT_LIVENESS_CONFIG_abc"; a
        // missing entry yields "" and triggers a fetch.
        String dtLivenessKey = "DT_LIVENESS_CONFIG_" + clientId;
        SharedPreferences preferences = (SharedPreferences) ActionDispatcher.getInstance().preferences;
        String configCache = "";
        if (preferences != null) {
            configCache = preferences.getString(dtLivenessKey, "");
        }

        if (!configCache.isEmpty()) {
            Gson gson = new Gson();
            livenessConfig = gson.fromJson(configCache, LivenessConfig.class);
            // A cached config whose expiry timestamp is earlier than the current time in
            // milliseconds is refetched; otherwise capture starts straight from the cache.
            if (livenessConfig.getExpiryTimestamp() < System.currentTimeMillis()) {
                getLivenessConfig();
            } else {
                startFaceCapture();
            }
        } else {
            getLivenessConfig();
        }
    }

    public void startFaceCapture() {

        // Must run after livenessConfig is settled: it publishes the retry codes that getApiResult
        // later uses to pick its HTTP client, and fixes the log and liveness settings in the
        // fragment arguments.
        GlobalData.getInstance().setRetryHttpCodes(livenessConfig.getRetryHttpCodes());
        fragmentBundle.putBoolean("DT_LOG_ENABLED", isLogEnabled());
        fragmentBundle.putSerializable("DT_FL_LIVENESS_CONFIG", livenessConfig);
        // Arguments are set before the fragment is added, so the fragment sees them from its first
        // lifecycle call.
        fragmentObject.setArguments(fragmentBundle);

        FragmentManager fm = getSupportFragmentManager();

        // Adds the capture fragment into content_area unless a restored one is already there, and
        // commits, allowing state loss.
        if (fm.findFragmentById(R.id.content_area) == null) {
            fm.beginTransaction().add(R.id.content_area, fragmentObject, null).commitAllowingStateLoss();
        }

        // Sensor recording starts together with the camera, so the data covers the capture window.
        startSensorDataCapture();

    }

    @Override
    public void onBackPressed() {
        // Face detection is evaluated before the cancel event overwrites the log object's event;
        // afterwards the event would no longer be INIT and the check would always report a face.
        boolean isFaceDetected = isFaceDetected();

        // A missing log object is created so the cancel event can still be sent.
        if(logObject == null){
            logObject = new UserLogModel();
        }

        logObject.setEvent(LogEvent.CANCEL.toString());
        sendLog(logObject);

        if (handler != null) {
            // Picks the cancel reason: e.g. fallback "yes" with no face seen gives
            // FACE_NOT_DETECTED_USER_CANCELLED; a detected face, a null fallback or any other
            // fallback value gives USER_CANCELLED.
            if (isFaceDetected || livenessConfig.getFallback() == null || !livenessConfig.getFallback().equals("yes")) {
                handler.onResult(new DTException(SyveViaSdkErrorCode.USER_CANCELLED), null);
            } else {
                handler.onResult(new DTException(SyveViaSdkErrorCode.FACE_NOT_DETECTED_USER_CANCELLED), null);
            }
            handler = null;
        }
        super.onBackPressed();
    }

    /**
     * A face counts as seen once the logged event has moved past INIT or any of the box size, face
     * angles or device angle is non-zero. For example, event INIT with all four values at 0
     * returns false, and a NaN value counts as seen because NaN != 0 is true; with no log object
     * the result is false.
     */
    public boolean isFaceDetected() {
        if (logObject == null) return false;
        return !logObject.getEvent().equals(LogEvent.INIT.toString()) || logObject.getBoundingBoxPercent() != 0 || logObject.getFaceYAngle() != 0
                || logObject.getFaceZAngle() != 0 || logObject.getDeviceAngle() != 0;
    }

    /**
     * Delivers at most once: the handler is nulled after the call, so a second result is dropped,
     * yet finish is still attempted every time; exceptions from the handler or from finish are
     * swallowed.
     */
    public void sendBackResult(DTException ex, JSONObject jsonObject) {
        try {
            if (handler != null) {
                handler.onResult(ex, jsonObject);
                handler = null;
            }
        } catch (Throwable e1) {
        }
        try {
            finish();
        } catch (Throwable ignored) {
        }

    }

    public void checkAndSendResult(Uri photoUri, Uri croppedPhotoUri) {
        // Only texture-liveness mode calls the service; any other mode returns the two file paths
        // directly.
        if (faceConfig.getMode() == DTFaceConfig.LivenessMode.TEXTURELIVENESS) {

            Uri liveImageUri = croppedPhotoUri;
            // Trigger type 3 sends the full photo; every other trigger type sends the cropped
            // face.
            if (livenessConfig.getTriggerType() == 3) {
                liveImageUri = photoUri;
            }
            FLFMRequestModel requestModel = fetchParamsForRESTAPIRequest(liveImageUri);
            // A null model means the image could not be read or encoded.
            if (requestModel == null) {
                sendBackResult(new DTException(SyveViaSdkErrorCode.INTERNAL_ERROR), null);
                return;
            }

            requestModel.setClientRefId(faceConfig.getClientRefId());
            requestModel.setClientSessionId(livenessConfig.getClientSessionId());
            requestModel.setTriggerType(String.valueOf(livenessConfig.getTriggerType()));
            requestModel.setSdkVersion("1.3.3");
            requestModel.setAllowMultipleFace(faceConfig.isAllowMultipleFaces());
            requestModel.setAllowEyesClosed(faceConfig.isAllowEyesClosed());
            requestModel.setAllowBlurFace(faceConfig.isAllowBlurFace());
            requestModel.setAllowFaceMask(faceConfig.isAllowFaceMask());
            requestModel.setAllowNonAlignedFace(faceConfig.isAllowNonAlignedFace());
            requestModel.setAllowLowLightImage(faceConfig.isAllowLowLightImage());
            requestModel.setAllowOccludedFace(faceConfig.isAllowOccludedFace());

            // Sensor data is attached only when captureSensorData is exactly "yes".
            if (livenessConfig.getCaptureSensorData().equals("yes")) {
                requestModel.setSensorData(sensorData);
            }

            // The back camera is tagged "AndBackcam"; the front camera and any other facing are
            // tagged "AndFrntcam".
            requestModel.setImageSource(faceConfig.getFacing() == DTFaceConfig.CameraFacing.BACK ? "AndBackcam" : "AndFrntcam");

            if (logObject != null) {
                UserLogRequestModel userLog = new UserLogRequestModel();

                // Each NaN measurement is sent as 0 so the request always carries numbers; e.g. a
                // NaN device angle with a face Y angle of 12.5 sends 0 and 12.5.
                if (Float.isNaN(logObject.getDeviceAngle())) {
                    userLog.setDeviceAngle(0);
                } else {
                    userLog.setDeviceAngle(logObject.getDeviceAngle());
                }

                if (Float.isNaN(logObject.getBoundingBoxPercent())) {
                    userLog.setBoundingBoxPercent(0);
                } else {
                    userLog.setBoundingBoxPercent(logObject.getBoundingBoxPercent());
                }

                if (Float.isNaN(logObject.getFaceYAngle())) {
                    userLog.setFaceYAngle(0);
                } else {
                    userLog.setFaceYAngle(logObject.getFaceYAngle());
                }

                if (Float.isNaN(logObject.getFaceZAngle())) {
                    userLog.setFaceZAngle(0);
                } else {
                    userLog.setFaceZAngle(logObject.getFaceZAngle());
                }
                userLog.setTimestamp(logObject.getTimestamp());
                requestModel.setUserLog(userLog);
            }

            // The call is queued asynchronously; the result comes back later through the callback
            // chain and parseResponse.
            getApiResult(requestModel);

        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // The plain result is {"imageUri": path, "croppedImageUri": path} with no error; a
                // failure while building it reports INTERNAL_ERROR.
                jsonObject.put("imageUri", photoUri.getPath());
                jsonObject.put("croppedImageUri", croppedPhotoUri.getPath());
                sendBackResult(null, jsonObject);
            } catch (Exception e) {
                sendBackResult(new DTException(SyveViaSdkErrorCode.INTERNAL_ERROR), null);
            }
        }
    }

    // convert from byte array to Base64 string
    public String convertByteArrayToBase64String(byte[] byteArray) {
        // DEFAULT inserts line breaks into the output, unlike the NO_WRAP flag used for auth
        // headers.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Reads the whole image through the content resolver and wraps its base64 text in a request
     * model; any read or encode exception returns null, which the caller turns into
     * INTERNAL_ERROR.
     */
    public FLFMRequestModel fetchParamsForRESTAPIRequest(Uri imageUri) {

        InputStream imageInputStream = null;
        try {
            imageInputStream = getContentResolver().openInputStream(imageUri);
            byte[] imageBytes = getBytes(imageInputStream);
            String imageBase64String = convertByteArrayToBase64String(imageBytes);

            FLFMRequestModel requestModel = new FLFMRequestModel(imageBase64String);

            return requestModel;

        } catch (Exception e) {
        } finally {
            // The stream is closed on both the success and the failure path.
            if (imageInputStream != null) {
                try {
                    imageInputStream.close();
                } catch (Exception e) {
                    // a failed close discards the result
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Builds the Basic auth header from "clientId:clientSecret", picks a shared Retrofit client
     * and queues the liveness submission.
     */
    private void getApiResult(FLFMRequestModel requestModel) {
        ApiCallback callback = new ApiCallback(this);

        final String credentials = GlobalData.getInstance().getClientId() + ":" + GlobalData.getInstance().getClientSecret();

        // NO_WRAP keeps the encoded credentials on one line, as a header value needs; e.g.
        // "id:sec" becomes "aWQ6c2Vj".
        final String auth = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        Retrofit retrofit;
        // Non-empty retry codes from the liveness config select the client with the retry
        // interceptor; otherwise the plain client is used.
        if (GlobalData.getInstance() != null && GlobalData.getInstance().getRetryHttpCodes() != null && !GlobalData.getInstance().getRetryHttpCodes().isEmpty()) {
            SyveViaEnvironment syveViaEnvironment = GlobalData.getInstance().getEnv();
            // client with the retry interceptor, built once and shared
            synchronized (CameraLifecycle.class) {
                if (CameraLifecycle.retryRetrofit == null) {
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(syveViaEnvironment.getBaseUrl());
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // At level NONE the logging interceptor records nothing.
                    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(40L, TimeUnit.SECONDS)
                            .readTimeout(40L, TimeUnit.SECONDS)
                            .writeTimeout(40L, TimeUnit.SECONDS)
                            .addInterceptor(RetryInterceptor.getInstance())
                            .addInterceptor(interceptor)
                            .build();
                    CameraLifecycle.retryRetrofit = retrofitBuilder.client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
            retrofit = CameraLifecycle.retryRetrofit;
        } else {
            SyveViaEnvironment syveViaEnvironment = GlobalData.getInstance().getEnv();
            synchronized (CameraLifecycle.class) {
                if (CameraLifecycle.defaultRetrofit == null) {
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(syveViaEnvironment.getBaseUrl());
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(40L, TimeUnit.SECONDS)
                            .readTimeout(40L, TimeUnit.SECONDS)
                            .writeTimeout(40L, TimeUnit.SECONDS)
                            .addInterceptor(interceptor)
                            .build();
                    CameraLifecycle.defaultRetrofit = retrofitBuilder.client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
            retrofit = CameraLifecycle.defaultRetrofit;
        }
        FaceApi faceApi = retrofit.create(FaceApi.class);

        // enqueue runs the request off the calling thread; the wrapped ApiCallback receives the
        // outcome.
        faceApi.submitLiveness("Basic " + auth, requestModel).enqueue(new CountingSemaphore(callback));
    }


    /**
     * Fetches a fresh liveness configuration; the reply goes to a ConfigRequest built with this
     * activity, the client id and the new session id.
     */
    private void getLivenessConfig() {
        // The session id joins the reference id and the current milliseconds, e.g. "ref42_123456".
        String clientSessionId = faceConfig.getClientRefId() + "_" + System.currentTimeMillis();
        String clientId = GlobalData.getInstance().getClientId();
        String clientSecret = GlobalData.getInstance().getClientSecret();

        // Facing is sent as 2 for the back camera and 1 otherwise.
        int facing = (faceConfig.getFacing() == DTFaceConfig.CameraFacing.BACK) ? 2 : 1;

        ConfigRequest launchConfigResultCallback = new ConfigRequest(this, clientId, clientSessionId);

        SyveViaEnvironment syveViaEnvironment = GlobalData.getInstance().getEnv();

        String clientRefId = faceConfig.getClientRefId();
        LivenessConfigRequestModel model = new LivenessConfigRequestModel();
        model.setClientId(clientId);
        model.setClientRefId(clientRefId);
        model.setClientSessionId(clientSessionId);

        // Device fields are set inside a try, so a failure there still lets the request go out
        // with whatever was already set.
        try {
            model.setManufacturer(Build.MANUFACTURER);
            model.setModel(Build.MODEL);
            model.setApiVersion(String.valueOf(Build.VERSION.SDK_INT));
            model.setOsVersion(Build.VERSION.RELEASE);
            model.setSdkVersion("1.3.3");
            model.setCameraFacing(facing);
        } catch (Exception e) {
        }

        final String credentials = clientId + ":" + clientSecret;

        final String auth = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);


        // This timeout, in seconds, applies to connect, read and write, but only when the shared
        // client is first built; later values do not reach the existing client.
        long readWriteTimeOut = GlobalData.getInstance().getLaunchConfigCallTimeout();

        synchronized (CameraLifecycle.class) {
            if (CameraLifecycle.launchConfigRetrofit == null) {
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(syveViaEnvironment.getBaseUrl());
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(readWriteTimeOut, TimeUnit.SECONDS)
                        .readTimeout(readWriteTimeOut, TimeUnit.SECONDS)
                        .writeTimeout(readWriteTimeOut, TimeUnit.SECONDS)
                        .addInterceptor(interceptor)
                        .build();
                CameraLifecycle.launchConfigRetrofit = retrofitBuilder.client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
            }
        }
        FaceApi faceApi = CameraLifecycle.launchConfigRetrofit.create(FaceApi.class);
        faceApi.requestLivenessConfig("Basic " + auth, model).enqueue(new DispatchHandler(21, launchConfigResultCallback));
    }


    /**
     * Forwards the log map with the client reference and session id only when logging is enabled;
     * any exception from the listener or the model is swallowed, so logging cannot break capture.
     */
    public void sendLog(UserLogModel userLogModel) {
        try {
            if (isLogEnabled()) {
                logListener.onLog(faceConfig.getClientRefId(), livenessConfig.getClientSessionId(), userLogModel.getMapObject());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs both a listener and a non-zero log state; e.g. log state 0 returns false even with a
     * listener set.
     */
    public boolean isLogEnabled() {
        int logState = livenessConfig.getLogState();
        boolean isLogListenerNotNull = logListener != null;
        return isLogListenerNotNull && logState != 0;
    }

    /**
     * Maps service fields to caller-facing keys: is_live true becomes "live":"yes",
     * liveness_confidence 0.93 becomes "liveness-prediction-confidence":"0.93", and
     * is_face_aligned becomes "face-aligned" yes or no. Absent fields are omitted, the full reply
     * is kept under "api_response", and any exception yields null.
     */
    private JSONObject makeJsonResponse(JSONObject restResponse) {
        try {
            JSONObject jsonObject = new JSONObject();

            if (restResponse.has("is_live")) {
                boolean isLive = restResponse.getBoolean("is_live");
                if (isLive) {
                    jsonObject.put("live", "yes");
                } else {
                    jsonObject.put("live", "no");
                }
            }
            if (restResponse.has("liveness_confidence")) {
                double livenessConfidence = restResponse.getDouble("liveness_confidence");
                jsonObject.put("liveness-prediction-confidence", String.valueOf(livenessConfidence));
            }
            if (restResponse.has("is_face_aligned")) {
                boolean isFaceAligned = restResponse.getBoolean("is_face_aligned");

                if (isFaceAligned) {
                    jsonObject.put("face-aligned", "yes");
                } else {
                    jsonObject.put("face-aligned", "no");
                }
            }

            jsonObject.put("api_response", restResponse);

            return jsonObject;

        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Each sensor helper acts only when captureSensorData is "yes" and a sensor component is
     * registered in GlobalData; its exceptions are swallowed.
     */
    private void clearAndStopSensorCapture() {
        try {
            if(livenessConfig.getCaptureSensorData().equals("yes")) {
                if (GlobalData.getInstance().getDtSensorBiometrics() != null) {
                    GlobalData.getInstance().getDtSensorBiometrics().clearAndStopSensorCapturing();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void startSensorDataCapture() {
        try {
            if(livenessConfig.getCaptureSensorData().equals("yes")) {
                if (GlobalData.getInstance().getDtSensorBiometrics() != null) {
                    // Each recording gets its own file name from the reference id and current
                    // milliseconds, e.g. "dtsdk_ref42_123456.zip".
                    String fileName = "dtsdk_" + faceConfig.getClientRefId() + "_" + System.currentTimeMillis() + ".zip";
                    GlobalData.getInstance().getDtSensorBiometrics().startCapturingSensorData(fileName);
                }
            }
        } catch (Exception e) {
        }
    }

    private void stopCaptureAndGetSensorData() {
        try {
            if(livenessConfig.getCaptureSensorData().equals("yes")) {
                if (GlobalData.getInstance().getDtSensorBiometrics() != null) {
                    sensorData = GlobalData.getInstance().getDtSensorBiometrics().stopCapturingAndGetSensorData();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the final result from the image paths, request id, optional model version and the
     * mapped reply under "result", then applies the caller's rejection rules.
     */
    private void parseResponse(FLFMResponseModel flResponseModel) {
        try {
            JsonElement result = flResponseModel.getResult();
            JSONObject jsonObject = new JSONObject(result.toString());

            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("imageUri", photoUri.getPath());
            mainJsonObject.put("croppedImageUri", croppedPhotoUri.getPath());
            mainJsonObject.put("reqId", flResponseModel.getReqId());
            if (!TextUtils.isEmpty(flResponseModel.getModelVersion())) {
                mainJsonObject.put("modelVersion", flResponseModel.getModelVersion());
            }
            JSONObject responseJsonObject = makeJsonResponse(jsonObject);
            mainJsonObject.put("result", responseJsonObject);

            if (faceConfig != null) {

                JSONObject errorObject = null;
                // When isResponseInError is "yes", the full result accompanies a rejection error;
                // otherwise the error carries null.
                if (faceConfig.isResponseInError().equals("yes")) {
                    errorObject = mainJsonObject;
                }

                // Rules are checked in this order and the first match wins: e.g. a reply flagging
                // both multiple faces and closed eyes, with both disallowed, reports
                // MULTIPLE_FACE. A flag absent from the reply never rejects; alignment rejects
                // when is_face_aligned is false, the others when their flag is true.
                if (faceConfig.isAllowMultipleFaces().equals("no") && jsonObject.has("multiple_face_detected") && jsonObject.getBoolean("multiple_face_detected")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.MULTIPLE_FACE), errorObject);
                } else if (faceConfig.isAllowEyesClosed().equals("no") && jsonObject.has("eye_closed") && jsonObject.getBoolean("eye_closed")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.EYES_CLOSED), errorObject);
                } else if (faceConfig.isAllowBlurFace().equals("no") && jsonObject.has("is_person_image_blurry") && jsonObject.getBoolean("is_person_image_blurry")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.BLUR_FACE), errorObject);
                } else if (faceConfig.isAllowFaceMask().equals("no") && jsonObject.has("has_mask") && jsonObject.getBoolean("has_mask")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.FACE_MASK), errorObject);
                } else if (faceConfig.isAllowNonAlignedFace().equals("no") && jsonObject.has("is_face_aligned") && !jsonObject.getBoolean("is_face_aligned")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.NON_ALIGNED_FACE), errorObject);
                } else if (faceConfig.isAllowLowLightImage().equals("no") && jsonObject.has("is_low_light_image") && jsonObject.getBoolean("is_low_light_image")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.LOW_LIGHT_IMAGE), errorObject);
                } else if (faceConfig.isAllowOccludedFace().equals("no") && jsonObject.has("is_face_occluded") && jsonObject.getBoolean("is_face_occluded")) {
                    sendBackResult(new DTException(SyveViaSdkErrorCode.OCCLUDED_FACE), errorObject);
                } else {
                    sendBackResult(null, mainJsonObject);
                }
            } else {
                sendBackResult(null, mainJsonObject);
            }
        } catch (Exception e) {
            // Any failure, such as a parse error, is reported as INTERNAL_ERROR with the exception
            // text appended, or nothing appended when the exception has no message.
            String errorMsg = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "";
            sendBackResult(new DTException(SyveViaSdkErrorCode.INTERNAL_ERROR, "Internal error, " + errorMsg), null);
        }

    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; e.g. a 2500-byte image is read
     * as 1024, 1024 and 452 bytes. Closing is left to the caller.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts sensor recording after a pause, because onPause clears and stops it.
        if (livenessConfig != null) {
            startSensorDataCapture();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearAndStopSensorCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static listener, so a later start without a listener logs nothing.
        logListener = null;

        try {
            // The retry cleanup below runs only when retry codes are set.
            if(GlobalData.getInstance() == null || GlobalData.getInstance().getRetryHttpCodes() == null || GlobalData.getInstance().getRetryHttpCodes().isEmpty()){
                return;
            }
            // drop the shared retry client and stop pending retries
            if (CameraLifecycle.retryRetrofit != null) {
                // With the static client nulled, the next retry-enabled session rebuilds it from
                // the current environment.
                CameraLifecycle.retryRetrofit = null;
            }
            RetryInterceptor.getInstance().setCanceled(true);
        } catch (Throwable e) {
            e.getLocalizedMessage();
        }
    }
}
