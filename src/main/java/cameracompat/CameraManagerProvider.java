/*
 * Pairs the system CameraManager with the Handler its callbacks go to. The constructor is
 * protected, so code outside the package that is not a subclass creates instances through from().
 */
package cameracompat;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;

/** The system CameraManager with the handler its callbacks are delivered on. */
public class CameraManagerProvider {

    public final CameraManager cameraManager;
    public final Handler handler;

    protected CameraManagerProvider(CameraManager cameraManager, Handler handler) {
        this.cameraManager = cameraManager;
        this.handler = handler;
    }

    public static CameraManagerProvider from(Context context, Handler handler) {
        // getSystemService may return null, and cameraManager is then null.
        return new CameraManagerProvider((CameraManager) context.getSystemService(Context.CAMERA_SERVICE), handler);
    }
}
