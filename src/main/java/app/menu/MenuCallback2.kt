package app.menu

/**
 * Told when a menu (or one of its submenus) opens and when its panel closes; onMenuOpened returns
 * whether it handled the opening.
 */
interface MenuCallback2 {
    fun onMenuOpened(menu: MenuBuilder): Boolean
    fun onPanelClosed(menu: MenuBuilder, z: Boolean)
}
