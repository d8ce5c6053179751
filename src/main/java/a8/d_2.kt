package a8

import hb.b_2
import ib.PrefixedKey
import java.security.GeneralSecurityException

/**
 * Builder of an AES key: kind 27 AES-EAX, 28 AES-GCM, 29 AES-GCM-SIV. W is the parameters, X the
 * key material (an n0.d_2 holding the bytes), Y the id the key must carry.
 */
class d_2(@JvmField val kind: Int, @Suppress("UNUSED_PARAMETER") unused: Boolean) {
    @JvmField
    var W: Any? = null

    @JvmField
    var X: Any? = null

    @JvmField
    var Y: Int? = null

    /** An AES-EAX key. */
    fun g(): b_2 {
        val parameters = W as ib.k_2? ?: throw GeneralSecurityException("Cannot build without parameters")
        return build(parameters.keySizeBytes, parameters.variant)
    }

    /** An AES-GCM key. */
    fun j(): b_2 {
        val parameters = W as ib.n? ?: throw GeneralSecurityException("Cannot build without parameters")
        return build(parameters.keySizeBytes, parameters.variant)
    }

    /** An AES-GCM-SIV key. */
    fun k(): b_2 {
        val parameters = W as ib.q_2? ?: throw GeneralSecurityException("Cannot build without parameters")
        return build(parameters.keySizeBytes, parameters.variant)
    }

    private fun build(keySizeBytes: Int, variant: ib.j_2): b_2 {
        val keyBytes = X ?: throw GeneralSecurityException("Cannot build without key bytes")
        if (((keyBytes as n0.d_2).a as ByteArray).size != keySizeBytes) {
            throw GeneralSecurityException("Key size mismatch")
        }
        return PrefixedKey(variant, keyBytes, Y)
    }
}
