package m;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app-compat delegate registry that the locale sync reads: {@link #b0} holds weak references to
 * the live delegates (each an {@link z_2}), {@link #X} the app locales asked for before API 33, and
 * {@link #a0} whether the stored locales have been synced with the platform.
 */
public abstract class n {
    public static final Set<WeakReference<Object>> b0 = new LinkedHashSet<>();

    public static i3.e X;

    public static boolean a0;
}
