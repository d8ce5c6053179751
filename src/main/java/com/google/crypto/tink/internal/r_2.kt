package com.google.crypto.tink.internal

/** The index of a primitive constructor: its key class [a] and primitive class [b]. */
class r_2(
    @JvmField val a: Class<*>,
    @JvmField val b: Class<*>
) {
    override fun equals(other: Any?): Boolean = other is r_2 && other.a == a && other.b == b

    override fun hashCode(): Int = a.hashCode() * 31 + b.hashCode()

    override fun toString(): String = a.simpleName + " with primitive type: " + b.simpleName
}
