package com.google.crypto.tink.shaded.protobuf

/** An immutable sequence of bytes: [size] gives its length, [e] a copy of the bytes. */
class i_2(bytes: ByteArray) {
    private val bytes: ByteArray = bytes.copyOf()

    fun size(): Int = bytes.size

    fun e(): ByteArray = bytes.copyOf()

    override fun equals(other: kotlin.Any?): Boolean = other is i_2 && other.bytes.contentEquals(bytes)

    override fun hashCode(): Int = bytes.contentHashCode()
}
