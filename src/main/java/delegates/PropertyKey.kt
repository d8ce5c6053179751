package delegates

/** A value computed on first use. */
typealias PropertyKey = Lazy<*>
