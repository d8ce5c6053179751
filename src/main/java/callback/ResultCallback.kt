package callback

/** A callback that gets one result (a LiveData value) and returns a value. */
interface ResultCallback : (Any?) -> Any?
