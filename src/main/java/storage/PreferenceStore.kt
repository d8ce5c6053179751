package storage

/** The app's preference store; callers in this package import it under this name. */
typealias PreferenceStore = prefs.PreferenceStore
