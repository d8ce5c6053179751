package app.savedstate2

import ai.syvevia.faceclient.utils.SavedStateRegistry
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import app.savedstate.SavedStateProvider
import savedstate.SavedStateOwner

/**
 * Runs a one-time attach callback for a saved-state owner and records when its lifecycle reaches
 * creation.
 */
class SavedStateRestarter(
    val lifecycleOwner: SavedStateOwner,
    private val onAttach: () -> Unit
) {

    val saveStateMap = mutableMapOf<String, SavedStateProvider>()
    var isSavedStateLoaded = false
    var isRestored = false
    private var canRestore = true
    var restoredState: Bundle? = null
    val lock = SavedStateRegistry(10)

    /**
     * Runs [onAttach] and starts observing the owner's lifecycle. Must be called once, while the
     * owner is still in the [Lifecycle.State.INITIALIZED] state.
     */
    fun attach() {
        // The cast requires the owner's lifecycle to be a LifecycleRegistry; any other type throws
        // here.
        check((lifecycleOwner.lifecycle as LifecycleRegistry).currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // isRestored becomes true at the end of attach, so a second call fails here.
        check(!isRestored) { "SavedStateRegistry was already attached." }
        onAttach()
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Once ON_CREATE arrives, canRestore stays false for the rest of the
                    // lifecycle.
                    canRestore = false
                }
            }
        )
        isRestored = true
    }
}
