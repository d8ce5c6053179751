package surfaces;

import android.view.Surface;

/**
 * A Surface handed to a capture session, counted by its users. Once it is closed and the last
 * user has let it go, it is released.
 */
public class DeferrableSurface {

    private final Surface surface;
    private int useCount;
    private boolean closed;

    public DeferrableSurface(Surface surface) {
        this.surface = surface;
    }

    /** The Surface, or null once it has been closed. */
    public synchronized Surface getSurface() {
        return closed ? null : surface;
    }

    public synchronized void increment() throws SurfaceClosedException {
        if (closed) {
            throw new SurfaceClosedException("Cannot begin use on a closed surface.", this);
        }
        useCount++;
    }

    /** One user fewer; below zero is a programming error. */
    public synchronized void decrement() {
        if (useCount == 0) {
            throw new IllegalStateException("Decrementing use count occurs more times than incrementing");
        }
        useCount--;
        releaseIfDone();
    }

    public synchronized void close() {
        closed = true;
        releaseIfDone();
    }

    private void releaseIfDone() {
        if (closed && useCount == 0 && surface != null) {
            surface.release();
        }
    }
}
