package components

/** A Hilt fragment that hands out its component; callers in this package import it under this name. */
typealias ComponentManagerHolder = app.component.ComponentManagerHolder
