package recycler

import android.view.View

/** Gives the bounds of a parent and of its children, for checking which children are visible. */
interface BoundsCallback {
    fun getChildAt(index: Int): View

    fun getParentStart(): Int

    fun getParentEnd(): Int

    fun getChildStart(view: View): Int

    fun getChildEnd(view: View): Int
}
