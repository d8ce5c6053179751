package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a required view of an inflated layout by id. */
object ViewLookup {
    /** The first view with this id among rootView's descendants, or null when there is none. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChild(rootView: View, id: Int): View? = findChildViewById(rootView, id)
}
