package androidx.recyclerview.widget;

import android.view.View;

/** Reaches RecyclerView's package-private child-detached dispatch from outside its package. */
public final class ChildDetachDispatch {

    private ChildDetachDispatch() {
    }

    public static void dispatch(RecyclerView parent, View child) {
        parent.dispatchChildDetached(child);
    }
}
