/*
 * Wraps a frozen options bundle in a PreviewConfig and exposes it through a(), so r0_2.s can
 * validate the preview's output options.
 */
package k0;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.PreviewConfig;

/** A preview use case's configuration (a CameraX PreviewConfig). */
public final class e1_2 implements r0_2 {

    public final PreviewConfig config;

    public e1_2(OptionsBundle options) {
        this.config = new PreviewConfig(options);
    }

    @Override
    public ImageOutputConfig a() {
        return config;
    }
}
