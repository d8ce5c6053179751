/*
 * For kind 0 this gives the activity's default ViewModel factory, for kind 1 its ViewModelStore,
 * and for any other kind its default creation extras.
 */
package app.callbacks

import com.torlano.ui.DigilockerStatusActivity

class DigilockerViewModelSource(
    private val owner: DigilockerStatusActivity,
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
