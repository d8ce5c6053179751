/*
 * Answers a() with its serial name, e() with its kind, f() with zero, and c() and isInline() with
 * false. Each per-element lookup, by index or by name in d(), throws instead. So a loop over 0
 * until f() never calls one, and m_2.a gets an empty name set.
 */
package app.serialization

/** The descriptor of a primitive value: a serial name and a primitive kind, no elements. */
class p_2(private val serialName: String, private val kind: ke.b_2) : ke.d_2 {
    override fun a(): String = serialName

    override fun c(): Boolean = false

    override fun d(name: String): Int = error()

    override fun e(): a.a_2 = kind

    override fun f(): Int = 0

    override fun g(i: Int): String = error()

    override fun h(i: Int): List<Annotation> = error()

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun i(i: Int): ke.d_2 = error()

    override fun isInline(): Boolean = false

    override fun j(i: Int): Boolean = error()

    private fun error(): Nothing = throw IllegalStateException("Primitive descriptor $serialName does not have elements")

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
