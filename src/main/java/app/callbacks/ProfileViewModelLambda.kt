/*
 * Returns the ActivityProfile's view model store for selector 1, its default factory for 0, or its
 * default creation extras otherwise.
 */
package app.callbacks

import com.torlano.ui.ActivityProfile

class ProfileViewModelLambda(val profile: ActivityProfile, val selector: Int) : () -> Any? {
    override fun invoke(): Any {
        return when (selector) {
            1 -> profile.viewModelStore
            0 -> profile.defaultViewModelProviderFactory
            else -> profile.defaultViewModelCreationExtras
        }

    }
}
