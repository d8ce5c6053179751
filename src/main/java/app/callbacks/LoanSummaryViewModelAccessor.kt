/*
 * Returns one of the summary activity's view model objects by kind: 0 gives the default factory, 1
 * the store, and any other kind the creation extras.
 */
package app.callbacks

import com.torlano.ui.ActivityLoanSummary

class LoanSummaryViewModelAccessor(
    private val kind: Int,
    private val aRespectively: ActivityLoanSummary
) : Function0<kotlin.Any> {
    override fun invoke(): kotlin.Any {
return when (kind){
0 -> aRespectively.defaultViewModelProviderFactory
1 -> aRespectively.viewModelStore
else -> aRespectively.defaultViewModelCreationExtras
}
    }
}
