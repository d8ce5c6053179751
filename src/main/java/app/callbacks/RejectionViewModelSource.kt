/*
 * Returns one of ActivityLoanRejection's ViewModel helpers, chosen by mode: 0 gives the default
 * factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.callbacks

import com.torlano.ui.ActivityLoanRejection

class RejectionViewModelSource(
    private val activityLoanRejection: ActivityLoanRejection,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {

        return when (mode) {
            0 -> activityLoanRejection.defaultViewModelProviderFactory
            1 -> activityLoanRejection.viewModelStore
            else -> activityLoanRejection.defaultViewModelCreationExtras
        }

    }

}
