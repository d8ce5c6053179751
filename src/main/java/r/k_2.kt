package r

import android.view.MenuItem

/** Told when an item of a menu is selected and when the menu changes mode. */
interface k_2 {
    fun g(m: m_2, menuItem: MenuItem): Boolean

    fun h(m: m_2)
}
