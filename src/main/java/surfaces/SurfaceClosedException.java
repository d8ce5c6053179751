package surfaces;

import cameraimpl.ClickableItem;

/** A surface was needed after it had been closed; the failure names that surface. */
public final class SurfaceClosedException extends ClickableItem {

    public SurfaceClosedException(String message, DeferrableSurface surface) {
        super(message, surface);
    }

    /** The closed surface. */
    public DeferrableSurface a() {
        return (DeferrableSurface) listener;
    }
}
