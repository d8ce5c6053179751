package k0;

import androidx.camera.core.impl.ImageOutputConfig;

/** A use case's image output configuration. */
public interface r0_2 {

    ImageOutputConfig a();

    /** Throws IllegalArgumentException when the output options contradict each other. */
    static void s(r0_2 config) {
        ImageOutputConfig.validateConfig(config.a());
    }
}
