package functional

/** A callback that gets one non-null result (a LiveData value) and returns a value. */
interface ResultCallback : (Any) -> Any
