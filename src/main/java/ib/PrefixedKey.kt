package ib

import hb.b_2
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

/**
 * A key of an AEAD with no parameters besides its variant: its key material, the id it must carry
 * (null exactly for NO_PREFIX) and the prefix that its ciphertexts start with.
 */
open class PrefixedKey(
    @JvmField val variant: j_2,
    @JvmField val keyBytes: Any,
    @JvmField val idRequirement: Int?
) : b_2() {
    @JvmField
    val outputPrefix: ByteArray

    init {
        if (variant.hasIdRequirement && idRequirement == null) {
            throw GeneralSecurityException("For given Variant $variant the value of idRequirement must be non-null")
        }
        if (!variant.hasIdRequirement && idRequirement != null) {
            throw GeneralSecurityException("For given Variant $variant the value of idRequirement must be null")
        }
        outputPrefix = if (idRequirement == null) ByteArray(0)
        else ByteBuffer.allocate(5).put(variant.prefixStart).putInt(idRequirement).array()
    }
}
