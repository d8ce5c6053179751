package s6

/** A failed operation and what it threw. */
class u_2(@JvmField val a: Throwable) : h_2() {
    override fun toString(): String = "FAILURE (${a.message})"
}
