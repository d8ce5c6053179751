/*
 * Supplies the loan statement activity's default view-model factory (kind 0), view-model store
 * (kind 1) or default creation extras (any other kind) when invoked.
 */
package app.callbacks

import com.torlano.ui.LoanStatementDetailsActivity

class LoanStatementDetailsViewModelProvider(
    val activity: LoanStatementDetailsActivity,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
