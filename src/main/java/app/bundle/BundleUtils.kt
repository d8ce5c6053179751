package app.bundle

/** The bundle helper; callers in this package import it under this name. */
typealias BundleUtils = bundles.BundleUtils
