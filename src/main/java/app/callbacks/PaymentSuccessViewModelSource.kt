/*
 * Gives the default ViewModel factory for kind 0, the ViewModelStore for kind 1, and the default
 * creation extras for every other kind.
 */
package app.callbacks

import com.torlano.ui.ActivityPaymentSuccess

class PaymentSuccessViewModelSource(
    private val owner: ActivityPaymentSuccess,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.defaultViewModelProviderFactory
            1 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
    }
}
