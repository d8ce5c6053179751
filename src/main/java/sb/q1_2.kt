package sb

/** What a keyset stores about a key's ciphertext prefix. */
enum class q1_2(private val number: Int) {
    UNKNOWN_PREFIX(0),
    TINK(1),
    LEGACY(2),
    RAW(3),
    CRUNCHY(4),
    UNRECOGNIZED(-1);

    /** The number the prefix type has in a serialized keyset. */
    fun b(): Int {
        if (this == UNRECOGNIZED) {
            throw IllegalArgumentException("Can't get the number of an unknown enum value.")
        }
        return number
    }
}
