/*
 * Wraps a descriptor to mark it nullable: the name gets a trailing "?", c() always reports true,
 * and every other query goes to the wrapped descriptor. Equality and hashing depend only on the
 * wrapped descriptor.
 */
package app.serialization

class NullableSerialDescriptor(@JvmField val original: ke.d_2) : ke.d_2, c_2 {

    /**
     * Computed once at construction, e.g. "kotlin.String" becomes "kotlin.String?".
     */
    @JvmField
    val serialName: String = original.a() + "?"

    @JvmField
    val elementNames: Set<String> = m_2.a(original)

    override fun a(): String {
        return serialName
    }

    override fun b(): Set<String> {
        return elementNames
    }

    override fun c(): Boolean {
        return true
    }

    override fun d(name: String): Int {
        return original.d(name)
    }

    override fun e(): a.a_2 {
        return original.e()
    }

    override fun f(): Int {
        return original.f()
    }

    override fun g(i: Int): String {
        return original.g(i)
    }

    override fun h(i: Int): List<Annotation> {
        return original.h(i)
    }

    override val annotations: List<Annotation>
        get() = original.annotations

    override fun i(i: Int): ke.d_2 {
        return original.i(i)
    }

    override fun isInline(): Boolean {
        return original.isInline()
    }

    override fun j(i: Int): Boolean {
        return original.j(i)
    }

    /**
     * Two wrappers are equal exactly when their wrapped descriptors are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false
        if (original != other.original) return false
        return true
    }

    /**
     * Multiplying by 31 keeps equal wrappers' hashes equal, consistent with equals.
     */
    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }
}
