/*
 * Hands back one of the activity's ViewModel objects: kind 0 the default factory, kind 1 the
 * ViewModelStore, any other kind the default creation extras.
 */
package app.callbacks

import com.torlano.ui.ActivityFinalDisbursal

class FinalDisbursalViewModelSource(
    private val owner: ActivityFinalDisbursal,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
