package oe

/**
 * The shared pool of char buffers that JSON encoding writes into: [W] holds the free buffers and
 * [V] the chars they hold together, kept below [a_2.a]. Users lock [CHAR_POOL] around each take or
 * return.
 */
class Buffers {
    @JvmField
    val W = ArrayDeque<CharArray>()

    @JvmField
    var V: Int = 0

    companion object {
        @JvmField
        val CHAR_POOL = Buffers()
    }
}
