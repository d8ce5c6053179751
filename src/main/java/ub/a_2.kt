package ub

object a_2 {
    /** A copy of bytes, so later changes to the array do not reach the key material. */
    @JvmStatic
    fun a(bytes: ByteArray): ByteArray = bytes.copyOf()
}
