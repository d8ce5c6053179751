/*
 * Overrides b from u_2 to switch off decor fitting, clear both bar colours, apply the WindowUtils
 * bar settings, and then pick an insets controller by API level to set the bar appearance.
 */
package androidx.activity

import ai.syvevia.faceclient.utils.WindowUtils
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import compat.InsetsController
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.LegacyInsetsController
import insets.ViewHandle
import windowcompat.WindowDecor

public open class v_2 : u_2() {
  /**
   * Lays the window out behind transparent system bars and sets the light appearance of the
   * bars from whether each bar is dark.
   */
  override fun b(
    statusBarStyle: p0_2,
    navigationBarStyle: p0_2,
    window: Window,
    view: View,
    statusBarIsDark: Boolean,
    navigationBarIsDark: Boolean,
  ) {

    // Decor fitting is switched off before the colours are cleared, so the content is laid out
    // under the bars that are about to become transparent.
    WindowDecor.setDecorFitsSystemWindows(window, false)

    window.setStatusBarColor(Color.TRANSPARENT)

    window.setNavigationBarColor(Color.TRANSPARENT)

    WindowUtils.configureStatusBar(window)
    WindowUtils.configureNavigationBar(window)

    val viewHandle = ViewHandle(view)

    // Tiers run from newest to oldest, so each API level picks exactly one controller: for
    // example, SDK 33 fails the 35 test and passes the 30 test, which gives Api30InsetsController.
    with (if (Build.VERSION.SDK_INT >= 35) {
			Api35InsetsController(window, viewHandle)

		} else if (Build.VERSION.SDK_INT >= 30) {
			Api30InsetsController(window, viewHandle)

		} else {
			LegacyInsetsController(window, viewHandle)
		} as InsetsController) {
      // Each flag is negated, so a dark status bar (true) gets light appearance false.
      setAppearanceLightStatusBars(!statusBarIsDark)
      setAppearanceLightNavigationBars(!navigationBarIsDark)
    }
  }
}
