package m3

import androidx.core.view.WindowInsetsCompat

/** Window insets handed to a [u_2] listener. */
class d2_2(insets: WindowInsetsCompat) {
    @JvmField
    val a: a2_2 = a2_2(insets)

    /** System-window insets: bottom, left, right and top. */
    @Suppress("DEPRECATION")
    fun a(): Int = a.insets.systemWindowInsetBottom

    @Suppress("DEPRECATION")
    fun b(): Int = a.insets.systemWindowInsetLeft

    @Suppress("DEPRECATION")
    fun c(): Int = a.insets.systemWindowInsetRight

    @Suppress("DEPRECATION")
    fun d(): Int = a.insets.systemWindowInsetTop

    override fun equals(other: Any?): Boolean = other is d2_2 && other.a.insets == a.insets

    override fun hashCode(): Int = a.insets.hashCode()
}
