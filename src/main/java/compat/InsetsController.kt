package compat

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import insets.ViewHandle

/** Controls the look of a window's system bars. */
abstract class InsetsController(window: Window, handle: ViewHandle) {
    private val controller = WindowInsetsControllerCompat(window, handle.view)

    /** Light status bars get dark icons. */
    fun setAppearanceLightStatusBars(light: Boolean) {
        controller.isAppearanceLightStatusBars = light
    }

    fun setAppearanceLightNavigationBars(light: Boolean) {
        controller.isAppearanceLightNavigationBars = light
    }
}
