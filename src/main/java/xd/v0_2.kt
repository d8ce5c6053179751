package xd

/** Work started ahead of a collection: [p] stops it. */
fun interface v0_2 {
    fun p()
}
