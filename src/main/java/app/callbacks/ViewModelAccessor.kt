/*
 * Returns the repayment summary screen's view-model factory (kind 0), store (kind 1) or, for any
 * other kind, its creation extras, read at call time.
 */
package app.callbacks

import com.torlano.ui.ActivityRepaymentSummary

class ViewModelAccessor(val summary: ActivityRepaymentSummary, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> summary.defaultViewModelProviderFactory
        1 -> summary.viewModelStore
        else -> summary.defaultViewModelCreationExtras
    }
}
