package app.view

import android.view.View

/** Hears the window insets that reach a view and returns the insets to pass on. */
fun interface InsetsListener {
    fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets
}
