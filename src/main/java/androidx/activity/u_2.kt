package androidx.activity

import android.view.View
import android.view.Window

/**
 * Lays a window out edge to edge: [b] sets up the system bars from their styles and darkness,
 * [a] adjusts the window attributes (nothing by default).
 */
abstract class u_2 {
    abstract fun b(
        statusBarStyle: p0_2,
        navigationBarStyle: p0_2,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )

    open fun a(window: Window) {}
}
