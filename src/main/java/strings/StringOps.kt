package strings

object StringOps {
    /** The part of value after its last '.', such as a class's simple name; fallback when it has none. */
    @JvmStatic
    fun transform(value: String, fallback: String): String = value.substringAfterLast('.', fallback)
}
