package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a required view of an inflated layout by id, typed as the caller asks. */
object ViewFinder {
    /** The first view with this id among rootView's descendants, or null when there is none. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
