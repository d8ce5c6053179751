package ai.syvevia.faceclient.utils;

import android.os.Looper;

/**
 * The SDK's shared image-utility instance (it is an {@link ImageUtils}), with the thread check
 * its background work uses.
 */
public class SavedStateRegistry extends ImageUtils {

    private static SavedStateRegistry instance;

    public final int kind;

    public SavedStateRegistry(int kind) {
        this.kind = kind;
    }

    public static synchronized SavedStateRegistry getInstance() {
        if (instance == null) {
            instance = new SavedStateRegistry(0);
        }
        return instance;
    }

    /** True on the main (view) thread, which background work must leave before it runs. */
    public static boolean departView() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
