package app.quirks;

import androidx.camera.core.impl.Quirks;

import quirks.DeviceQuirks;

/** The camera quirks that apply to this device. */
public final class QuirkRegistry {

    public static final Quirks quirks = DeviceQuirks.quirks;

    private QuirkRegistry() {
    }
}
