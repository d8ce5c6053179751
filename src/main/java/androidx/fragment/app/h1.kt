package androidx.fragment.app

import android.view.Menu

/** The fragments of a screen: [D] finds one by tag, [t] tells them that the options menu closed. */
class h1(@JvmField val manager: FragmentManager) {
    fun D(tag: String?): Fragment? = manager.findFragmentByTag(tag)

    fun t(menu: Any?) {
        if (menu !is Menu) {
            return
        }
        for (fragment in manager.fragments) {
            if (!fragment.isHidden) {
                fragment.onOptionsMenuClosed(menu)
            }
        }
    }
}
