package nd

/** A function of one argument. */
typealias k_2<P1, R> = (P1) -> R
