package app.coroutines.flow

/** The suspended emitter waiting for room in a shared flow's buffer. */
typealias ParentNode = kotlin.coroutines.Continuation<Unit>
