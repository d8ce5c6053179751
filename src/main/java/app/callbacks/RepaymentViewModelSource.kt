/*
 * Gives ActivityRepayment's default ViewModel factory for mode 0, its ViewModelStore for mode 1,
 * and its default creation extras for any other mode.
 */
package app.callbacks

import com.torlano.ui.ActivityRepayment

class RepaymentViewModelSource(
    private val activityRepayment: ActivityRepayment,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {

        return when (mode) {
            0 -> activityRepayment.defaultViewModelProviderFactory
            1 -> activityRepayment.viewModelStore
            else -> activityRepayment.defaultViewModelCreationExtras
        }

    }
}
