package tb

import java.security.Provider

/** Makes one kind of crypto engine (Cipher, Mac, ...) for an algorithm from a provider, or from the default one for null. */
fun interface j_2 {
    fun a(algorithm: String, provider: Provider?): Any?
}
