package ib

/** AES-GCM-SIV parameters: the key size in bytes and the output prefix variant. */
class q_2(@JvmField val keySizeBytes: Int, @JvmField val variant: j_2) {
    override fun toString(): String = "AesGcmSiv Parameters (variant: $variant, ${keySizeBytes}-byte key)"
}
