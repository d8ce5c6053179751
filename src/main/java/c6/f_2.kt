package c6

/** An owner of saved state (an activity or fragment), under the name ActionRunner reads it. */
typealias f_2 = androidx.savedstate.SavedStateRegistryOwner
