package helper;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Payment kit stand-in: keeps the checkout session alive by noting when the user last acted on
 * the checkout screen.
 */
public class SessionHelper {
    public long lastInteractionMillis;

    public void onUserInteraction(Activity activity) {
        lastInteractionMillis = SystemClock.elapsedRealtime();
    }
}
