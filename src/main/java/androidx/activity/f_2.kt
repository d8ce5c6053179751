package androidx.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import app.camera.ConfigHolder

/**
 * Saves the state of the saved-state holder [W] (tag 1): each registered provider's state is first
 * stored under its key, then the keys and the values go to the bundle as two lists, "keys" and
 * "values", in the same order.
 */
class f_2(
    @JvmField val V: Int,
    @JvmField val W: Any?
) : SavedStateRegistry.SavedStateProvider {
    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        val holder = W as ConfigHolder
        // A copy, so a provider that registers another one while saving does not disturb the loop.
        val providers = (holder.secondary as Map<String, SavedStateRegistry.SavedStateProvider>).toMap()
        for ((key, provider) in providers) {
            holder.publishValue(provider.saveState(), key)
        }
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
