package support

/** The Hilt fragment helpers; callers in this package import them under this name. */
typealias HiltSupport = app.support.HiltSupport
