package nd

/** A function of no argument. */
typealias a_2<R> = () -> R
