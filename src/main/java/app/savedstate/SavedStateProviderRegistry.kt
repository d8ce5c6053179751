package app.savedstate

import app.savedstate2.SavedStateRestarter

/**
 * The providers whose state is saved with owner's, each under its own key. A key can be
 * registered only once.
 */
class SavedStateProviderRegistry(val owner: SavedStateRestarter) {
    private val providers = LinkedHashMap<String, SavedStateProvider>()

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        synchronized(providers) {
            require(key !in providers) { "SavedStateProvider with the given key is already registered" }
            providers[key] = provider
        }
    }
}
