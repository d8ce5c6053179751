package camera;

import android.hardware.camera2.CameraDevice;

/** The CameraDevice wrapper from API 28 on, where sessions take an executor and need no handler. */
public final class DeviceCompatApi28 extends DeviceCompatBase {

    public DeviceCompatApi28(CameraDevice cameraDevice, DeviceCompatParams params) {
        super(cameraDevice, params);
    }
}
