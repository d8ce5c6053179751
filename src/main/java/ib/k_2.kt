package ib

/** AES-EAX parameters: key, IV and tag sizes in bytes, and the output prefix variant. */
class k_2(
    @JvmField val keySizeBytes: Int,
    @JvmField val ivSizeBytes: Int,
    @JvmField val tagSizeBytes: Int,
    @JvmField val variant: j_2
) {
    override fun toString(): String =
        "AesEax Parameters (variant: $variant, ${ivSizeBytes}-byte IV, ${tagSizeBytes}-byte tag, and ${keySizeBytes}-byte key)"
}
