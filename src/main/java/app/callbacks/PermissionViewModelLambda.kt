/*
 * Returns the PermissionActivity's view model store for selector 1, its default factory for 0, or
 * its default creation extras otherwise.
 */
package app.callbacks

import com.torlano.ui.PermissionActivity

class PermissionViewModelLambda(val activity: PermissionActivity, val selector: Int) : () -> Any? {
    override fun invoke(): Any {
        return when (selector) {
           1 -> activity.viewModelStore
            0 -> activity.defaultViewModelProviderFactory
            else -> activity.defaultViewModelCreationExtras
        }

    }
}
