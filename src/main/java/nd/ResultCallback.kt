package nd

/** A callback that gets one result and returns a value. */
interface ResultCallback : (Any?) -> Any?
