package m3

import android.view.Menu
import android.view.MenuItem

/**
 * A piece of deferred work whose meaning is chosen by kind. Kind 10 opens a hovered submenu item
 * after closing the menu that followed it; kind 9 records a client event.
 */
class c1_2(
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean
) : Runnable {
    override fun run() {
        when (kind) {
            10 -> {
                val next = first as r.f_2?
                val item = second as MenuItem
                val menu = third as Menu
                next?.b?.close()
                if (item.isEnabled && item.hasSubMenu()) {
                    menu.performIdentifierAction(item.itemId, Menu.FLAG_PERFORM_NO_CLOSE)
                }
            }
            // Client events go to the analytics service, which does not run here: nothing is
            // recorded.
            else -> {}
        }
    }
}
