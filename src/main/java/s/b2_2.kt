package s

import android.view.MenuItem

/** Told when the pointer leaves a menu item and when it enters one. */
interface b2_2 {
    fun f(subMenuBuilder: r.m_2, menuItem: MenuItem)

    fun o(menu: r.m_2, item: r.o)
}
