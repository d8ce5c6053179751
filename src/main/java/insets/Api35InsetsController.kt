package insets

import android.view.Window
import compat.InsetsController

/** The system-bar controller for API 35 and up. */
class Api35InsetsController(window: Window, handle: ViewHandle) : InsetsController(window, handle)
