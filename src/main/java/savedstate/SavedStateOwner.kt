package savedstate

/** The component (activity, fragment) whose saved state a SavedStateRestarter keeps. */
typealias SavedStateOwner = androidx.savedstate.SavedStateRegistryOwner
