package ib

/** AES-GCM parameters: key, IV and tag sizes in bytes, and the output prefix variant. */
class n(
    @JvmField val keySizeBytes: Int,
    @JvmField val ivSizeBytes: Int,
    @JvmField val tagSizeBytes: Int,
    @JvmField val variant: j_2
) {
    override fun toString(): String =
        "AesGcm Parameters (variant: $variant, ${ivSizeBytes}-byte IV, ${tagSizeBytes}-byte tag, and ${keySizeBytes}-byte key)"
}
