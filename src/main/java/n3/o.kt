package n3

import android.view.View

/** An action performed on a view; returns whether it was handled. */
interface o {
    fun a(view: View): Boolean
}
