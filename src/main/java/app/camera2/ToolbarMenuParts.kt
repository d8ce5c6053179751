package app.camera2

import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.view.menu.ShowableListMenu
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

/*
 * The parts of a Toolbar's menu that RequestMonitor closes when the panel closes: [V] the menu
 * view, [r0] its presenter, which holds the overflow menu and the popup of an action button's
 * submenu. AppCompat keeps them private, so they are reached by name.
 */
internal val Toolbar.V: ActionMenuView? get() = field(Toolbar::class.java, this, "mMenuView") as ActionMenuView?

internal val ActionMenuView.r0: MenuPresenterParts?
    get() = field(ActionMenuView::class.java, this, "mPresenter")?.let { MenuPresenterParts(it) }

/** An action menu presenter of AppCompat, whose class is package-private. */
internal class MenuPresenterParts(private val presenter: Any) {
    /** Hides the overflow menu; true when it was showing. */
    fun hideOverflowMenu(): Boolean = presenter.javaClass.getMethod("hideOverflowMenu").invoke(presenter) as Boolean

    /** The popup of the submenu opened from an action button, or null. */
    val actionButtonPopup: MenuPopupHelper?
        get() = field(presenter.javaClass, presenter, "mActionButtonPopup") as MenuPopupHelper?
}

/** The popup that the helper shows (its class is package-private; it is a ShowableListMenu). */
internal val MenuPopupHelper.popupWindow: ShowableListMenu
    get() = MenuPopupHelper::class.java.getMethod("getPopup").invoke(this) as ShowableListMenu

private fun field(owner: Class<*>, target: Any, name: String): Any? {
    val field = owner.getDeclaredField(name)
    field.isAccessible = true
    return field.get(target)
}
