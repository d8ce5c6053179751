package androidx.lifecycle

/** Saved-state support of view models: [f] gives the view model that keeps the saved-state handles of an owner. */
object o0_2 {
    private const val KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    /** Keeps one saved-state handle per key for the view models of its owner. */
    class HandlesViewModel : ViewModel() {
        @JvmField
        val handles = LinkedHashMap<String, SavedStateHandle>()
    }

    @JvmStatic
    fun f(owner: a1_2): HandlesViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = HandlesViewModel() as T
        }
        return ViewModelProvider(owner, factory).get(KEY, HandlesViewModel::class.java)
    }
}
