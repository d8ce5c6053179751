package ke

/**
 * Describes the shape of a serialized value: a() its serial name, c() whether it is nullable,
 * e() its kind, f() the number of its elements; d, g, h, i and j answer for one element (its index
 * by name, its name, annotations, descriptor, and whether it is optional).
 */
interface d_2 {
    fun a(): String

    fun c(): Boolean

    fun d(name: String): Int

    fun e(): a.a_2

    fun f(): Int

    fun g(i: Int): String

    fun h(i: Int): List<Annotation>

    val annotations: List<Annotation>

    fun i(i: Int): d_2

    fun isInline(): Boolean

    fun j(i: Int): Boolean
}
