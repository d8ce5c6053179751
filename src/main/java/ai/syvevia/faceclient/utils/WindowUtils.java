package ai.syvevia.faceclient.utils;

import android.os.Build;
import android.view.Window;

/** System-bar settings for edge-to-edge windows. */
public final class WindowUtils {

    private WindowUtils() {
    }

    /** From API 29, keeps the system from adding a contrast scrim behind the status bar. */
    public static void configureStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
        }
    }

    /** From API 29, keeps the system from adding a contrast scrim behind the navigation bar. */
    public static void configureNavigationBar(Window window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(false);
        }
    }
}
