package camera;

import android.view.Surface;

import surfaces.DeferrableSurface;

/** The surface that a surface request was answered with. */
public final class RequestSurface extends DeferrableSurface {

    public RequestSurface(Surface surface) {
        super(surface);
    }
}
