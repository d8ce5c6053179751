package app.savedstate

import app.savedstate2.SavedStateRestarter

/**
 * Registers the providers whose state is saved with owner's, each under its own key in
 * owner.saveStateMap. A key can be registered only once.
 */
class SavedStateProviderRegistry(val owner: SavedStateRestarter) {
    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        synchronized(owner.lock) {
            require(key !in owner.saveStateMap) { "SavedStateProvider with the given key is already registered" }
            owner.saveStateMap[key] = provider
        }
    }
}
