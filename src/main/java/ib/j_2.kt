package ib

/**
 * How a ciphertext made with an AEAD key starts: TINK (a 5-byte prefix with the key id), CRUNCHY
 * (the legacy prefix) or NO_PREFIX; one set per algorithm: c-e AES-EAX, f-h AES-GCM, i-k
 * AES-GCM-SIV, l-n ChaCha20Poly1305, o-q XChaCha20Poly1305.
 */
class j_2 private constructor(private val name: String) {
    /** Whether keys of this variant carry an id that goes into the prefix. */
    val hasIdRequirement: Boolean get() = name != "NO_PREFIX"

    /** The first byte of the prefix: 1 for TINK, 0 for CRUNCHY; unused for NO_PREFIX. */
    val prefixStart: Byte get() = if (name == "TINK") 1 else 0

    override fun toString(): String = name

    companion object {
        @JvmField val c = j_2("TINK")
        @JvmField val d = j_2("CRUNCHY")
        @JvmField val e = j_2("NO_PREFIX")
        @JvmField val f = j_2("TINK")
        @JvmField val g = j_2("CRUNCHY")
        @JvmField val h = j_2("NO_PREFIX")
        @JvmField val i = j_2("TINK")
        @JvmField val j = j_2("CRUNCHY")
        @JvmField val k = j_2("NO_PREFIX")
        @JvmField val l = j_2("TINK")
        @JvmField val m = j_2("CRUNCHY")
        @JvmField val n = j_2("NO_PREFIX")
        @JvmField val o = j_2("TINK")
        @JvmField val p = j_2("CRUNCHY")
        @JvmField val q = j_2("NO_PREFIX")
    }
}
