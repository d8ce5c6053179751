/*
 * Forwards customer-state results for the payment-success screen to StateNavigator, together with
 * the activity's authToken, loadingDialog and delayMillis. Only index 0 first refreshes
 * delayMillis from a successful payload, so other indices reuse the value last stored there.
 */
package app.callbacks

import app.network.ApiResult
import app.network.ApiSuccess
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityPaymentSuccess
import com.torlano.utils.StateNavigator
import dialogs.LoadingDialog

/**
 * ActivityPaymentSuccess の observer。
 *
 * caseIndex:
 *   0 成功時に module.timeout (既定 3000L) を delayMillis に保存してから
 *      StateNavigator に委譲
 *   それ以外 現在の delayMillis のまま StateNavigator に委譲
 */
class PaymentSuccessObserver(
    private val success: ActivityPaymentSuccess,
    private val caseIndex: Int,
) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any {
        return with(success) {
            when (caseIndex) {
                0 -> {
                    val result = p as ApiResult<CustomerStateResponse>
                    if (result is ApiSuccess) {
                        val module =
                            result.data.response?.data?.module
                        // A missing module or timeout stores 3000, and a timeout of 1500 stores
                        // 1500; error or pending results keep the previous delay.
                        delayMillis = module?.timeout ?: 3000L
                    }
                    // StateNavigator is called for every result type, not only success, so it also
                    // receives the error and pending states.
                    StateNavigator.handleActivityResource(
                        result,
                        authToken,
                        loadingDialog,
                        this,
                        LoadingDialog(24, viewModel, this),
                        delayMillis
                    )
                    Unit
                }

                else -> {
                    // This branch never updates delayMillis, so the delay comes from an earlier
                    // index-0 success or the field's initial value.
                    val result = p as ApiResult<CustomerStateResponse>
                    StateNavigator.handleActivityResource(
                        result,
                        authToken,
                        loadingDialog,
                        this,
                        LoadingDialog(24, viewModel, this),
                        delayMillis
                    )
                    Unit
                }
            }
        }
    }
}
