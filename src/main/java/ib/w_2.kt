package ib

/** An XChaCha20Poly1305 key. */
class w_2 private constructor(variant: j_2, keyBytes: Any, idRequirement: Int?) :
    PrefixedKey(variant, keyBytes, idRequirement) {
    companion object {
        /** A key of variant with keyBytes; idRequirement must be null exactly for NO_PREFIX. */
        @JvmStatic
        fun b(variant: j_2, keyBytes: Any, idRequirement: Int?): w_2 = w_2(variant, keyBytes, idRequirement)
    }
}
