package xd

/** Something that can be let go of: [c] releases it. */
fun interface g0_2 {
    fun c()
}
