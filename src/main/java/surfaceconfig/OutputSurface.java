package surfaceconfig;

import android.view.Surface;

import surfaces.DeferrableSurface;

/** A surface that a camera output is written to. */
public class OutputSurface extends DeferrableSurface {

    public OutputSurface(Surface surface) {
        super(surface);
    }
}
