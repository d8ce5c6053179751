package b7

/** An action chosen by [kind] on [first] and [second]; 6 takes listener [second] off controller [first]'s tracker. */
class b_2(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> (first as x6.b_2).a.removeListener(second as x6.a_2)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
