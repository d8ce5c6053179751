package insets

import android.view.View
import java.util.WeakHashMap

/** Data kept per view, dropped with the view. */
object ViewCompatStore {
    @JvmField
    val viewMap = WeakHashMap<View, Any?>()
}
