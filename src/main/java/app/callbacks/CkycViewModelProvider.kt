/*
 * Supplies the CKYC activity's view-model pieces on demand. caseIndex 0 gives the default provider
 * factory, 1 gives the ViewModelStore, and any other value gives the default creation extras.
 */
package app.callbacks

import com.torlano.ui.ActivityCKYC
import kotlin.jvm.internal.Lambda

class CkycViewModelProvider(
    @JvmField val ckycActivity: ActivityCKYC,
    @JvmField val caseIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> return ckycActivity.defaultViewModelProviderFactory
            1 -> return ckycActivity.viewModelStore
            else -> return ckycActivity.defaultViewModelCreationExtras
        }
    }
}
