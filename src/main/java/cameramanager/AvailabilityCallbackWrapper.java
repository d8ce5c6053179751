/*
 * Forwards availability events to a wrapped callback by posting each one to an executor, but only
 * while disabled is false. The check and the post both happen under lock, so once disabled is set
 * while holding lock, no new events are posted. Events already queued on the executor still run.
 */
package cameramanager;

import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

/**
 * Passes camera availability callbacks on to a listener, run on an executor, until it is
 * disabled (under lock) when the listener is unregistered.
 */
public final class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {

    public final Object lock = new Object();
    /**
     * This field is not volatile, so it must be read and written only while holding lock.
     */
    public boolean disabled;

    private final Executor executor;
    private final CameraManager.AvailabilityCallback callback;

    public AvailabilityCallbackWrapper(Executor executor, CameraManager.AvailabilityCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        synchronized (lock) {
            if (!disabled) {
                executor.execute(() -> callback.onCameraAvailable(cameraId));
            }
        }
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        synchronized (lock) {
            if (!disabled) {
                executor.execute(() -> callback.onCameraUnavailable(cameraId));
            }
        }
    }

    @Override
    public void onCameraAccessPrioritiesChanged() {
        synchronized (lock) {
            if (!disabled) {
                executor.execute(callback::onCameraAccessPrioritiesChanged);
            }
        }
    }
}
