package recreate;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * The ActivityThread methods that stop an activity by its token, found by reflection: stopMethod
 * takes (token, saveState, reason), fallbackStop (token, saveState). Either is null where the
 * platform lacks it.
 */
public final class ActivityRecreator {
    public static final Method stopMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method fallbackStop = find(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
