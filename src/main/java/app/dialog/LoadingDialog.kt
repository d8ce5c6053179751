package app.dialog

/** A screen's module callback for StateNavigator; callers in this package import it under this name. */
typealias LoadingDialog = loading.LoadingDialog
