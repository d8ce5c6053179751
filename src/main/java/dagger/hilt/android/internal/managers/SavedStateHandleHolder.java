package dagger.hilt.android.internal.managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps an activity's view-model creation extras between its onCreate and onDestroy; one holder
 * lives as long as the activity's component manager.
 */
public final class SavedStateHandleHolder {
    /** The creation extras; set in onCreate, cleared in onDestroy. */
    public CreationExtras a;

    /** True while no extras are held, so the activity must supply them. */
    public boolean a() {
        return a == null;
    }
}
