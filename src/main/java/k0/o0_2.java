package k0;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.OptionsBundle;

/** An image-analysis use case's configuration (a CameraX ImageAnalysisConfig). */
public final class o0_2 implements r0_2 {

    /** The backpressure strategy option (0 keeps only the latest frame). */
    public static final Config.Option<Integer> W = ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY;

    public final ImageAnalysisConfig config;

    public o0_2(OptionsBundle options) {
        this.config = new ImageAnalysisConfig(options);
    }

    @Override
    public ImageOutputConfig a() {
        return config;
    }
}
