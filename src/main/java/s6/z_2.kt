package s6

import android.util.Base64

object z_2 {
    /** Throws IllegalStateException with message unless condition holds. */
    @JvmStatic
    fun A(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }

    /** The bytes of Base64 text (a loan document as the API sends it). */
    @JvmStatic
    fun E(encoded: String): ByteArray = Base64.decode(encoded, Base64.DEFAULT)
}
