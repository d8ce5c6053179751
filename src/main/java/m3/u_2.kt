package m3

import android.view.View

/** Told of the window insets that reach a view; returns the insets left for its children. */
interface u_2 {
    fun c(view: View, insets: d2_2): d2_2
}
