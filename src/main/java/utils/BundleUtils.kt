package utils

/** The view models' result helper; callers in this package import it under this name. */
typealias BundleUtils = util.BundleUtils
