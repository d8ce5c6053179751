package app.appcompat

import android.view.Window
import androidx.appcompat.widget.Toolbar

/** A toolbar used as the action bar, with the window callback that its menu reports to. */
class WindowCallbackHolder(val callback: Window.Callback, toolbar: Toolbar) {
    val toolbarWrapper = ToolbarWrapper(toolbar)

    /** The decor part of the action bar: the toolbar that shows the menu. */
    class ToolbarWrapper(val toolbar: Toolbar)
}
