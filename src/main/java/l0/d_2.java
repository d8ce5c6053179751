package l0;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import rc.b_2;

public final class d_2 {
    /** What activity and fragment components implement to create the app's view models. */
    public interface ViewModelFactoryEntryPoint {
        ViewModelProvider.Factory viewModelFactory(ViewModelProvider.Factory delegate);
    }

    private d_2() {
    }

    /**
     * The default view-model factory of a Hilt activity: view models its component knows are
     * built with their dependencies, any other class goes to delegate.
     */
    public static ViewModelProvider.Factory i(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return ((ViewModelFactoryEntryPoint) ((b_2) activity).a()).viewModelFactory(delegate);
    }

    /** The nearest whole number to value (a size in pixels); NaN throws. */
    public static int B(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

    /** Rethrows the failure a suspended call resumed with; a success value passes. */
    public static void E(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
