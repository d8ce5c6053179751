package lazyvalue

/** A value computed on first use. */
typealias PropertyKey<T> = Lazy<T>
