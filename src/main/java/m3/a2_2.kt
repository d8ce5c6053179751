package m3

import androidx.core.view.WindowInsetsCompat

/** The window insets behind a [d2_2]. */
class a2_2(@JvmField val insets: WindowInsetsCompat) {
    /** Whether the insets were consumed, so no child gets them. */
    fun q(): Boolean = insets.isConsumed

    /** The insets of the types in typeMask (a WindowInsetsCompat.Type mask). */
    fun h(typeMask: Int): SideInsets {
        val value = insets.getInsets(typeMask)
        return SideInsets(value.left, value.top, value.right, value.bottom)
    }
}
