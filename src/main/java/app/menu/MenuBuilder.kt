package app.menu

/** The action bar's menu: appcompat's own menu implementation. */
typealias MenuBuilder = androidx.appcompat.view.menu.MenuBuilder
