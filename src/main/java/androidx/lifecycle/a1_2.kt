package androidx.lifecycle

/** An owner of view models, as the saved-state support names it. */
interface a1_2 : ViewModelStoreOwner
