package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import rc.b_2;

/**
 * Builds a fragment's component, once, from its host activity's component, and makes the context
 * wrappers a Hilt fragment hands out as its context and inflater context.
 */
public class FragmentComponentManager {
    /** What an activity component implements to make fragment components. */
    public interface FragmentComponentBuilderEntryPoint {
        Object fragmentComponent(Fragment fragment);
    }

    private final Fragment fragment;
    private final Object componentLock = new Object();
    private volatile Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        if (fragment.getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        if (!(fragment.getHost() instanceof b_2)) {
            throw new IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: "
                    + fragment.getHost().getClass());
        }
        Object activityComponent = ((b_2) fragment.getHost()).a();
        return ((FragmentComponentBuilderEntryPoint) activityComponent).fragmentComponent(fragment);
    }

    /** The activity under a chain of context wrappers, or null when there is none. */
    public static final Context findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public static ContextWrapper createContextWrapper(Context base, Fragment fragment) {
        return new j_2(base, fragment);
    }

    public static ContextWrapper createContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        return new j_2(baseInflater, fragment);
    }
}
