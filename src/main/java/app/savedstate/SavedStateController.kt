/*
 * Restores and saves the owner's saved state under one Bundle key, and builds the
 * SavedStateProviderRegistry tied to that owner. performRestore must run once, before the
 * lifecycle reaches STARTED, and stores the nested bundle in owner.restoredState. performSave
 * combines that restored state with fresh output from every registered provider.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import app.savedstate2.SavedStateRestarter
import bundles.FileStreams

class SavedStateController(
    val owner: SavedStateRestarter,
) {

    val savedStateRegistry: SavedStateProviderRegistry

    init {
        savedStateRegistry = SavedStateProviderRegistry(owner)
    }

    fun performRestore(bundle: Bundle?) {
        val lifecycleOwner = owner.lifecycleOwner
        if (!owner.isRestored) {
            owner.attach()
        }
        // The cast requires the owner's lifecycle to be a LifecycleRegistry, and any other
        // Lifecycle type throws ClassCastException here.
        val lifecycle = lifecycleOwner.lifecycle as LifecycleRegistry
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is " + lifecycle.currentState
            )
        }
        // A second restore fails this check, because the first restore sets isSavedStateLoaded at
        // its end.
        check(!owner.isSavedStateLoaded) { "SavedStateRegistry was already restored." }
        owner.restoredState =
            if (bundle == null) {
                null
            } else {
                val containsKey = bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")
                if (containsKey) {
                    FileStreams.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
                } else {
                    null
                }
            }
        owner.isSavedStateLoaded = true
    }

    fun performSave(outBundle: Bundle) {
        emptyMap<String, Any?>()
        val bundle = bundleOf()
        val restoredState = owner.restoredState
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        // The provider map is read while holding owner.lock. Because providers are written after
        // putAll, a provider's fresh output replaces a restored entry with the same key, and
        // restored entries with no provider are kept.
        synchronized(owner.lock) {
            for ((key, value) in owner.saveStateMap) {
                bundle.putBundle(key, value.saveState())
            }
        }
        // Nothing is written when no provider saved anything
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }
}
