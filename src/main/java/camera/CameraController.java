package camera;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A camera device's internal state as its session callbacks see it: the state, the error that
 * is pending (0 = none), the open device and the capture sessions still being released.
 */
public class CameraController {

    /** The camera's internal states. */
    public enum InternalState {
        INITIALIZED,
        PENDING_OPEN,
        OPENING,
        OPENED,
        CONFIGURED,
        CLOSING,
        REOPENING,
        RELEASING,
        RELEASED
    }

    static final String TAG = "Camera2CameraImpl";

    public volatile InternalState state = InternalState.INITIALIZED;
    public volatile int pendingError;
    public CameraDevice cameraDevice;
    public final Set<CaptureSession> releasingSessions = Collections.synchronizedSet(new LinkedHashSet<>());

    public void debugLog(String message, Throwable throwable) {
        Log.d(TAG, "{" + this + "} " + message, throwable);
    }
}
