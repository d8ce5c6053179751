package app.savedstate2

import ai.syvevia.faceclient.utils.SavedStateRegistry
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import savedstate.SavedStateOwner

/**
 * Runs a one-time attach callback for a saved-state owner and records when its lifecycle reaches
 * creation.
 */
class SavedStateRestarter(
    private val owner: SavedStateOwner,
    private val onAttach: () -> Unit
) {

    private val providers = mutableMapOf<String, Any>()
    private var savedStateLoaded = false
    private var restored = false
    private var canRestore = true
    private var savedState: Bundle? = null
    private val registry = SavedStateRegistry(10)

    /**
     * Runs [onAttach] and starts observing the owner's lifecycle. Must be called once, while the
     * owner is still in the [Lifecycle.State.INITIALIZED] state.
     */
    fun attach() {
        // The cast requires the owner's lifecycle to be a LifecycleRegistry; any other type throws
        // here.
        check((owner.lifecycle as LifecycleRegistry).currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // restored becomes true at the end of attach, so a second call fails here.
        check(!restored) { "SavedStateRegistry was already attached." }
        onAttach()
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Once ON_CREATE arrives, canRestore stays false for the rest of the
                    // lifecycle.
                    canRestore = false
                }
            }
        )
        restored = true
    }
}
