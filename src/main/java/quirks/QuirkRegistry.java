package quirks;

import androidx.camera.core.impl.Quirks;

/** The camera quirks that apply to this device. */
public final class QuirkRegistry {

    public static final Quirks instance = DeviceQuirks.quirks;

    private QuirkRegistry() {
    }
}
