/*
 * Adapter that exposes the inherited fragment component lookup and the activity search under short
 * names, adding no state or behaviour of its own.
 */
package dagger.hilt.android.internal.managers;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** FragmentComponentManager under the names DigiLockerFragment calls: a() and c(context). */
public final class g_2 extends FragmentComponentManager {
    public g_2(Fragment fragment) {
        super(fragment);
    }

    public Object a() {
        return generatedComponent();
    }

    public static Context c(Context context) {
        return findActivity(context);
    }
}
