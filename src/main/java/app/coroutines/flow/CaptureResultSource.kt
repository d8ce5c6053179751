package app.coroutines.flow

/** A source of values that is collected like a flow. */
typealias CaptureResultSource = UserScopeCallback
