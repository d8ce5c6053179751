package app.savedstate

/** A component that writes its state into a bundle when its owner's state is saved. */
typealias SavedStateProvider = androidx.savedstate.SavedStateRegistry.SavedStateProvider
