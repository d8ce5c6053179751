package tb

/** Picks the security provider for an engine: i returns the engine for an algorithm. */
interface h_2 {
    fun i(algorithm: String): Any?
}
