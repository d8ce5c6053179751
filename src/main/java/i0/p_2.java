package i0;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraSelector;

import java.util.LinkedHashSet;

/** A camera selector (a CameraX CameraSelector) from its camera filters, applied in order. */
public final class p_2 {

    public final CameraSelector a;

    public p_2(LinkedHashSet<CameraFilter> filters) {
        CameraSelector.Builder builder = new CameraSelector.Builder();
        for (CameraFilter filter : filters) {
            builder.addCameraFilter(filter);
        }
        this.a = builder.build();
    }
}
