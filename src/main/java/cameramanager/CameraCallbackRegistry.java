package cameramanager;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera manager's callback bookkeeping: one wrapper per availability listener (guarded by
 * the map itself) and the handler the platform delivers callbacks on.
 */
public final class CameraCallbackRegistry {

    public final Map<Object, Object> callbackMap = new HashMap<>();
    public final Handler handler;

    public CameraCallbackRegistry(Handler handler) {
        this.handler = handler;
    }
}
