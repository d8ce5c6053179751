package cameramanager;

import android.hardware.camera2.CameraAccessException;

/** A CameraAccessException from the camera manager, passed on as the camera code's own error. */
public final class CameraAccessError extends Exception {

    public final int reason;

    public CameraAccessError(CameraAccessException exception) {
        super(exception.getMessage(), exception);
        this.reason = exception.getReason();
    }
}
