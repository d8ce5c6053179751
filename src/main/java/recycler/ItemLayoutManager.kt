package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A layout manager whose children are looked up by index, each one present. */
abstract class ItemLayoutManager : RecyclerView.LayoutManager() {
    override fun getChildAt(index: Int): View =
        super.getChildAt(index) ?: throw IndexOutOfBoundsException("No child at $index")
}
