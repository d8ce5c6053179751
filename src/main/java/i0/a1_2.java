package i0;

import androidx.camera.core.Preview;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.Executor;

import k0.e1_2;

/** A preview use case (a CameraX Preview built from the given configuration). */
public final class a1_2 {

    /** The default executor for surface requests: the main thread. */
    public static final Executor w = CameraXExecutors.mainThreadExecutor();

    public final Preview a;
    /** The executor that surface requests are handed to the surface provider on. */
    public Executor p;

    public a1_2(e1_2 config) {
        Preview.Builder builder = new Preview.Builder();
        MutableConfig target = builder.getMutableConfig();
        Config source = config.config.getConfig();
        for (Config.Option<?> option : source.listOptions()) {
            copy(source, target, option);
        }
        this.a = builder.build();
        this.p = w;
    }

    private static <T> void copy(Config source, MutableConfig target, Config.Option<T> option) {
        target.insertOption(option, source.getOptionPriority(option), source.retrieveOption(option));
    }

    /** Sets the provider that the preview's surfaces are asked of. */
    public void C(Preview.SurfaceProvider surfaceProvider) {
        a.setSurfaceProvider(p, surfaceProvider);
    }
}
