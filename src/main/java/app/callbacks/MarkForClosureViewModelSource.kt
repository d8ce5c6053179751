package app.callbacks

import com.torlano.ui.ActivityMarkForClosure

/**
 * View-model providers of [ActivityMarkForClosure]; [caseIndex] selects which one is returned.
 */
class MarkForClosureViewModelSource(
    val activity: ActivityMarkForClosure,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Any index besides 0 and 1, negatives included, falls through to the default creation
        // extras.
        return when (caseIndex) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
