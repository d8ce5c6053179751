package ua

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A short message bar at the bottom of a view's window; g() shows it. */
class j_2 private constructor(private val bar: Snackbar) {
    fun g() {
        bar.show()
    }

    companion object {
        /** A bar for view with text, shown for duration (a Snackbar length or milliseconds). */
        @JvmStatic
        fun f(view: View, text: CharSequence, duration: Int): j_2 = j_2(Snackbar.make(view, text, duration))
    }
}
