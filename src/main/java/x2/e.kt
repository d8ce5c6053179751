package x2

/** The layout params of a CoordinatorLayout child. */
typealias e = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
