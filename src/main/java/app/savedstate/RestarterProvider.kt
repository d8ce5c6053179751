/*
 * Works as one of two kinds of SavedStateProvider, chosen by constructor and recorded in kind. The
 * registry form registers itself under a fixed key and saves an insertion-ordered set of class
 * names as a string list. The activity form keeps the activity and saves an empty Bundle.
 */
package app.savedstate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

class RestarterProvider : SavedStateProvider {

    // 0: records class names to restore, 1: saves state for an activity
    val kind: Int
    val target: Any

    constructor(registry: SavedStateProviderRegistry) {
        kind = 0
        target = LinkedHashSet<String>()
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        kind = 1
        target = activity
    }

    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                emptyMap<String, Any?>()
                val savedState = bundleOf()
                @Suppress("UNCHECKED_CAST")
                val list = (target as LinkedHashSet<String>).toList()
                savedState.putStringArrayList(
                    "classes_to_restore",
                    if (list is ArrayList<String>) list else ArrayList(list)
                )
                return savedState
            }
            else -> {
                val bundle = Bundle()
                (target as AppCompatActivity).delegate.javaClass
                return bundle
            }
        }
    }
}
