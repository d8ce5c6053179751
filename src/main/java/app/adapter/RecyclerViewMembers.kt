package app.adapter

import android.view.View
import androidx.recyclerview.widget.ChildDetachDispatch
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView's own child-detached dispatch (package-private there), which DelegatingAdapter's
 * child removal (the view's child-helper callback, moved out of it) calls.
 */
internal fun RecyclerView.dispatchChildDetached(child: View) = ChildDetachDispatch.dispatch(this, child)
