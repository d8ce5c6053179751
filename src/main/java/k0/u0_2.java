package k0;

import androidx.camera.core.impl.LensFacingCameraFilter;

/** Keeps the cameras of one lens facing (0 front, 1 back). */
public final class u0_2 extends LensFacingCameraFilter {

    public u0_2(int lensFacing) {
        super(lensFacing);
    }
}
