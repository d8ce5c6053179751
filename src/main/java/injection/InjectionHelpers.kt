package injection

/** The Hilt fragment helpers; callers in this package import them under this name. */
typealias InjectionHelpers = app.support.HiltSupport
