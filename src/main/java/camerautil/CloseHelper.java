/*
 * Thin wrappers over android.util.Log at warning and error level, with the caller's tag passed
 * through.
 */
package camerautil;

import android.util.Log;

/** Logging of the camera code. */
public final class CloseHelper {

    private CloseHelper() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
