package nd

/** A function of two arguments. */
typealias Function2<P1, P2, R> = (P1, P2) -> R
