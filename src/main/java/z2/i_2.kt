package z2

/** A store of saved strings. */
interface i_2 {
    /** The string saved under key, or null. */
    fun e(key: String): String?
}
