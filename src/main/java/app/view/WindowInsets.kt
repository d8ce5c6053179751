package app.view

import androidx.core.view.WindowInsetsCompat

/** The window insets a view receives; impl reads them by type mask. */
class WindowInsets(val impl: WindowInsetsCompat)
