package r

import android.os.Handler

/** A cascade of menu popups: the handler for delayed submenu work and the menus now shown. */
class g_2(@JvmField val a0: Handler) {
    @JvmField
    val c0: MutableList<f_2> = ArrayList()
}
