package androidx.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import app.camera.ConfigHolder

/**
 * Saves the state of the saved-state holder [W] (tag [V] 1): first the state of each provider
 * registered with it (stored under the provider's key), then every value as two lists, "keys" and
 * "values".
 */
class f_2(
    @JvmField val V: Int,
    @JvmField val W: Any?
) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        val holder = W as ConfigHolder
        @Suppress("UNCHECKED_CAST")
        val providers = (holder.secondary as Map<String, SavedStateRegistry.SavedStateProvider>).toMap()
        for ((key, provider) in providers) {
            holder.publishValue(provider.saveState(), key)
        }
        @Suppress("UNCHECKED_CAST")
        val regular = holder.primary as Map<String, Any?>
        val keys = ArrayList<String>(regular.size)
        val values = ArrayList<Any?>(regular.size)
        for ((key, value) in regular) {
            keys.add(key)
            values.add(value)
        }
        return bundleOf("keys" to keys, "values" to values)
    }
}
