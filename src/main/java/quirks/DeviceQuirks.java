package quirks;

import androidx.camera.core.impl.Quirks;

/** The camera quirks that apply to this device. */
public final class DeviceQuirks {

    public static final Quirks quirks = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.getAll();

    private DeviceQuirks() {
    }
}
