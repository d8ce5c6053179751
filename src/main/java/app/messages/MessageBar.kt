package app.messages

/** A short message shown at the bottom of the screen: Material's Snackbar. */
typealias MessageBar = com.google.android.material.snackbar.Snackbar
