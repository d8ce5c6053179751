/*
 * Supplies the video KYC status activity's view-model pieces on demand. caseIndex 0 gives the
 * default provider factory, 1 gives the ViewModelStore, and any other value gives the default
 * creation extras.
 */
package app.callbacks

import com.torlano.ui.VideokycStatusActivity
import kotlin.jvm.internal.Lambda

class VideokycViewModelProvider(
    @JvmField val videokycActivity: VideokycStatusActivity,
    @JvmField val caseIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> return videokycActivity.defaultViewModelProviderFactory
            1 -> return videokycActivity.viewModelStore
            else -> return videokycActivity.defaultViewModelCreationExtras
        }
    }
}
