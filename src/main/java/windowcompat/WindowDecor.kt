package windowcompat

/** Window layout helpers: the same as androidx.core WindowCompat. */
typealias WindowDecor = androidx.core.view.WindowCompat
