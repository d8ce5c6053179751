package bb

import android.content.Context
import androidx.security.crypto.MasterKey

/**
 * Two uses under one name. Made from a context it builds the app's master key in the Android key
 * store: [l] asks for an AES-256 GCM key, [c] makes it (or finds it). Made from a list index and a
 * store, [b] and [c] say which stored list ActionRunner reads.
 */
class i_2 private constructor(context: Context?, @JvmField val b: Int, @JvmField val c: Any?) {
    private val builder: MasterKey.Builder? = context?.let { MasterKey.Builder(it) }

    constructor(context: Context) : this(context, 0, null)

    constructor(index: Int, store: Any?) : this(null, index, store)

    fun l(): i_2 {
        keyBuilder().setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        return this
    }

    fun c(): MasterKey = keyBuilder().build()

    private fun keyBuilder(): MasterKey.Builder =
        builder ?: throw IllegalStateException("Not made from a context")
}
