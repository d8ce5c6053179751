package functions

/** A callback handed one value. */
typealias ValueCallback = (Any?) -> Any?
