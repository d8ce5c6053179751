package camera;

import android.os.Handler;

/** What a CameraDevice wrapper below API 28 needs: the handler its callbacks run on. */
public final class DeviceCompatParams {

    public final Handler deviceHandler;

    public DeviceCompatParams(Handler deviceHandler) {
        this.deviceHandler = deviceHandler;
    }
}
