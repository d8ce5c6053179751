/*
 * Returns the activity's default ViewModel factory for kind 0, its ViewModelStore for kind 1, and
 * its default creation extras otherwise.
 */
package app.callbacks

import com.torlano.ui.BankAccountsActivity

class BankAccountsViewModelSource(
    private val owner: BankAccountsActivity,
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
