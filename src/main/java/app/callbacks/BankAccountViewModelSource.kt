/*
 * Returns the bank account activity's ViewModel factory, store or creation extras, chosen by mode,
 * which are the inputs a ViewModel lookup needs.
 */
package app.callbacks

import com.torlano.ui.ActivityBankAccountDetails

class BankAccountViewModelSource(
    private val details: ActivityBankAccountDetails,
    private val mode: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (mode) {
        0 -> details.defaultViewModelProviderFactory
        1 -> details.viewModelStore
        else -> details.defaultViewModelCreationExtras
    }
}
