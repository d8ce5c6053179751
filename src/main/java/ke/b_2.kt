package ke

/** The kind of a primitive value; a0 is the kind of strings. */
class b_2 private constructor(private val name: String) : a.a_2() {
    override fun toString(): String = name

    companion object {
        @JvmField
        val a0 = b_2("STRING")
    }
}
