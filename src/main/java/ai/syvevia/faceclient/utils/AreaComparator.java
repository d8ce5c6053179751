package ai.syvevia.faceclient.utils;

import android.util.Size;

import java.util.Comparator;

/** Orders sizes by area. */
public final class AreaComparator implements Comparator<Size> {

    public final int kind;

    public AreaComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Size lhs, Size rhs) {
        // The product is taken as long so large sizes do not overflow.
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
