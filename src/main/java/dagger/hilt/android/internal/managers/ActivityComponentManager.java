package dagger.hilt.android.internal.managers;

import android.app.Activity;

import rc.b_2;

/**
 * Builds an activity's component from the application's singleton component, once, and keeps the
 * activity's SavedStateHandleHolder.
 */
public class ActivityComponentManager implements b_2 {
    /** What the application's component implements to make activity components. */
    public interface ActivityComponentBuilderEntryPoint {
        Object activityComponent(Activity activity);
    }

    protected final Activity activity;
    private final Object componentLock = new Object();
    private volatile Object component;
    private final SavedStateHandleHolder savedStateHandleHolder = new SavedStateHandleHolder();

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object a() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    /** The holder of this activity's view-model creation extras. */
    public final SavedStateHandleHolder c() {
        return savedStateHandleHolder;
    }

    protected Object createComponent() {
        if (!(activity.getApplication() instanceof b_2)) {
            throw new IllegalStateException("Hilt activity must be attached to an @HiltAndroidApp Application. Found: "
                    + activity.getApplication().getClass());
        }
        Object appComponent = ((b_2) activity.getApplication()).a();
        return ((ActivityComponentBuilderEntryPoint) appComponent).activityComponent(activity);
    }
}
