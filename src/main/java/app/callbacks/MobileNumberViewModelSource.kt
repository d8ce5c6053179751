package app.callbacks

import com.torlano.ui.MobileNumberActivity

/**
 * View-model providers of [MobileNumberActivity]; [caseIndex] selects which one is returned.
 */
class MobileNumberViewModelSource(
    val activity: MobileNumberActivity,
    val caseIndex: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Index 0 gives the factory and 1 the store. Any other index returns the creation extras.
        return when (caseIndex) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
