package insets

import android.view.Window
import compat.InsetsController

/** The system-bar controller for API 30 to 34. */
class Api30InsetsController(window: Window, handle: ViewHandle) : InsetsController(window, handle)
