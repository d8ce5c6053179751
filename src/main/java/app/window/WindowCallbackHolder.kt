package app.window

/** A toolbar used as the action bar, with the window callback its menu reports to. */
typealias WindowCallbackHolder = app.appcompat.WindowCallbackHolder
