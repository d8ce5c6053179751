/*
 * Supplies the welcome activity's view-model pieces on demand. caseIndex 0 gives the default
 * provider factory, 1 gives the ViewModelStore, and any other value gives the default creation
 * extras.
 */
package app.callbacks

import com.torlano.ui.ActivityWelcome
import kotlin.jvm.internal.Lambda

class WelcomeViewModelProvider(
    @JvmField val welcomeActivity: ActivityWelcome,
    @JvmField val caseIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> return welcomeActivity.defaultViewModelProviderFactory
            1 -> return welcomeActivity.viewModelStore
            else -> return welcomeActivity.defaultViewModelCreationExtras
        }
    }
}
