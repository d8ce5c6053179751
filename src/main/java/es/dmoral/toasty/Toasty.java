package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Toasty toast library (not on Maven Central): its calls that the app makes,
 * shown as plain Android toasts.
 */
public final class Toasty {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private Toasty() {
    }

    /** A toast for an error message, shown for duration. */
    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message == null ? "" : message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, LENGTH_SHORT);
    }

    /** A toast for a plain message. */
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message == null ? "" : message, LENGTH_SHORT);
    }
}
