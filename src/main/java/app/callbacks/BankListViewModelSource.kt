package app.callbacks

import com.torlano.ui.ActivityBankList

/**
 * View-model providers of [ActivityBankList]; [caseIndex] selects which one is returned.
 */
class BankListViewModelSource(
    val activity: ActivityBankList,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Any index other than 0 or 1, including negatives, returns the creation extras.
        return when (caseIndex) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
