package a7

/** Makes the value kept for index [a] on its first use; [kind] 8 is a new empty list. */
class s_2(@JvmField val a: Int, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        8 -> ArrayList<Any?>()
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
