package camera2;

import android.util.Log;

import app.camera2.CaptureSessionManager;

import cameracore.StateError;
import cameraimpl.SessionSetup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A camera's state as its session callbacks see it: its state number (and error), the session
 * configs attached to it, the operating mode of its coordinator and its current capture session.
 */
public class ProcessingAction {

    static final String TAG = "Camera2CameraImpl";

    /** The session configs of the use cases attached to the camera. */
    public static final class AttachState {
        private final List<SessionSetup> attached = new ArrayList<>();

        public synchronized void attach(SessionSetup config) {
            attached.add(config);
        }

        public synchronized Collection<SessionSetup> getAttachedConfigs() {
            return new ArrayList<>(attached);
        }
    }

    /** Whether this camera runs alone (0) or with another camera (2 concurrent). */
    public static final class Coordinator {
        public int operatingMode;
    }

    public final AttachState attachState = new AttachState();
    public final Coordinator coordinator = new Coordinator();
    public volatile int state;
    public volatile StateError error;
    public CaptureSessionManager captureSession = new CaptureSessionManager();

    public void debugLog(String message, Throwable throwable) {
        Log.d(TAG, "{" + this + "} " + message, throwable);
    }

    public void setState(int state) {
        this.state = state;
        this.error = null;
    }

    public void setErrorState(int state, StateError error, boolean notify) {
        this.state = state;
        this.error = error;
        if (notify) {
            debugLog("Transitioning camera internal state to " + state + " with error " + error.code, error.cause);
        }
    }

    /** Drops the current capture session for a new one. */
    public void resetCaptureSession() {
        captureSession.release();
        captureSession = new CaptureSessionManager();
    }
}
