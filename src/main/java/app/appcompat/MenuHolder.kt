package app.appcompat

import android.view.Window
import app.menu.MenuBuilder

/**
 * An activity window that shows an action menu. When the menu closes, the window's callback hears
 * of it once, even if closing the menu leads back here.
 */
class MenuHolder(val window: Window) {
    private var closingActionMenu = false

    fun onMenuModeChanged(menu: MenuBuilder) {
        if (closingActionMenu) return
        closingActionMenu = true
        menu.close()
        // 108: the support action bar's panel feature id
        window.callback?.onPanelClosed(108, menu)
        closingActionMenu = false
    }
}
