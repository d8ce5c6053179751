package app.graphics

/** Four inset distances in pixels: left, top, right and bottom. */
typealias Insets = androidx.core.graphics.Insets
