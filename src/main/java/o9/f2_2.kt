package o9

/** Reads consent states from their one-character codes. */
object f2_2 {
    /** '+' policy, '0' denied, '1' granted; any other character uninitialized. */
    @JvmStatic
    fun e(code: Char): c2_2 = when (code) {
        '+' -> c2_2.POLICY
        '0' -> c2_2.DENIED
        '1' -> c2_2.GRANTED
        else -> c2_2.UNINITIALIZED
    }
}
