package insets

import android.view.View
import androidx.core.view.ViewCompat
import m3.d2_2
import m3.u_2

object ViewCompatInsets {
    /** Hands the insets that reach view to listener (or stops doing so when it is null). */
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: u_2?) {
        if (listener == null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
            return
        }
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            listener.c(v, d2_2(insets)).a.insets
        }
    }
}
