package app.face

import android.view.MenuItem
import androidx.appcompat.view.menu.BaseMenuPresenter
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHostHelper
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import m3.d2_2

/*
 * The library widgets' own members under the short names that DispatchHandler (their callbacks,
 * moved out of the widgets) reads:
 * - ViewPager2: o0 whether user input is on, b(item) moves to a page;
 * - CoordinatorLayout: l0 the last window insets, m0 whether the status-bar background is drawn;
 *   a of its layout params is the child's behavior;
 * - ActionMenuView: y0 its item-click listener, t0 its menu callback, r0 its presenter (i() tells
 *   whether the overflow menu shows);
 * - Toolbar: E0 its menu host (a(item) offers an item to the menu providers, b the providers),
 *   G0 its item-click listener, V its action menu view, M0 its menu callback.
 * Listeners and callbacks are typed as the app's names for them (s.m_2, s.g3_2, r.k_2).
 */

private fun fieldOf(owner: Class<*>, name: String) =
    owner.getDeclaredField(name).apply { isAccessible = true }

private fun Any.fieldValue(owner: Class<*>, name: String): Any? = fieldOf(owner, name).get(this)

internal val ViewPager2.o0: Boolean
    get() = isUserInputEnabled

internal fun ViewPager2.b(item: Int) {
    setCurrentItem(item)
}

internal var CoordinatorLayout.l0: d2_2?
    get() = (fieldValue(CoordinatorLayout::class.java, "mLastInsets") as WindowInsetsCompat?)?.let { d2_2(it) }
    set(value) = fieldOf(CoordinatorLayout::class.java, "mLastInsets").set(this, value?.a?.insets)

internal var CoordinatorLayout.m0: Boolean
    get() = fieldValue(CoordinatorLayout::class.java, "mDrawStatusBarBackground") as Boolean
    set(value) = fieldOf(CoordinatorLayout::class.java, "mDrawStatusBarBackground").setBoolean(this, value)

internal val CoordinatorLayout.LayoutParams.a: CoordinatorLayout.Behavior<*>?
    get() = behavior

internal val ActionMenuView.y0: s.m_2?
    get() = fieldValue(ActionMenuView::class.java, "mOnMenuItemClickListener") as s.m_2?

internal val ActionMenuView.t0: r.k_2?
    get() = fieldValue(ActionMenuView::class.java, "mMenuBuilderCallback") as r.k_2?

internal val ActionMenuView.r0: BaseMenuPresenter?
    get() = fieldValue(ActionMenuView::class.java, "mPresenter") as BaseMenuPresenter?

// The action menu presenter's class is not public, so its method is called by name.
internal fun BaseMenuPresenter.i(): Boolean =
    javaClass.getMethod("isOverflowMenuShowing").apply { isAccessible = true }.invoke(this) as Boolean

internal val Toolbar.E0: MenuHostHelper
    get() = fieldValue(Toolbar::class.java, "mMenuHostHelper") as MenuHostHelper

internal val Toolbar.G0: s.g3_2?
    get() = fieldValue(Toolbar::class.java, "mOnMenuItemClickListener") as s.g3_2?

internal val Toolbar.V: ActionMenuView
    get() = fieldValue(Toolbar::class.java, "mMenuView") as ActionMenuView

internal val Toolbar.M0: r.k_2?
    get() = fieldValue(Toolbar::class.java, "mMenuBuilderCallback") as r.k_2?

internal fun MenuHostHelper.a(item: MenuItem): Boolean = onMenuItemSelected(item)

internal val MenuHostHelper.b: List<*>
    get() = fieldValue(MenuHostHelper::class.java, "mMenuProviders") as List<*>
