/*
 * Returns one of the activity's view-model inputs when invoked: kind 0 the default factory, 1 the
 * store, others the creation extras.
 */
package app.callbacks

import com.torlano.ui.LoanAggrementActivity

class ActivityViewModelSource(val activity: LoanAggrementActivity, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
