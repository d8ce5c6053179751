package app.menu

import android.view.MenuItem

/** Told when an item of a menu is chosen and when the menu is about to be shown. */
interface MenuCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
    fun preparePanel(menu: MenuBuilder)
}
