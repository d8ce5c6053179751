package insets

import android.view.View

/** The view through which a window's insets controller reaches the soft keyboard. */
class ViewHandle(@JvmField val view: View)
