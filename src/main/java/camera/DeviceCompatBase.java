package camera;

import android.hardware.camera2.CameraDevice;

/** A CameraDevice with the parameters its compat calls need (the handler below API 28). */
public class DeviceCompatBase {

    public final CameraDevice cameraDevice;
    public final DeviceCompatParams params;

    public DeviceCompatBase(CameraDevice cameraDevice, DeviceCompatParams params) {
        this.cameraDevice = cameraDevice;
        this.params = params;
    }
}
