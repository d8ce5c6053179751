package insets

import android.view.Window
import compat.InsetsController

/** The system-bar controller for releases before API 30. */
class LegacyInsetsController(window: Window, handle: ViewHandle) : InsetsController(window, handle)
