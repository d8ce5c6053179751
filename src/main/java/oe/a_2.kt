package oe

/** Limits of the shared char-buffer pool. */
object a_2 {
    /** The most chars the pool keeps in all its buffers together. */
    @JvmField
    val a: Int = 2 * 1024 * 1024
}
