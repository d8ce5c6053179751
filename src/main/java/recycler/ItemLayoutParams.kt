package recycler

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/** Layout params of an item view, with the insets its item decorations add on each side. */
open class ItemLayoutParams(width: Int, height: Int) : RecyclerView.LayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()
}
