package loading

import android.app.Activity
import com.torlano.utils.ModuleLifecycleCallback
import com.torlano.viewmodel.PannydropViewModel
import com.torlano.viewmodel.PaymentSuccessViewModel
import com.torlano.viewmodel.RepaymentSummaryViewModel
import com.torlano.viewmodel.VideoKYCStatusViewmodel

/**
 * The module callback that a screen hands StateNavigator with its state results; type names the
 * screen: 21 bank-account details, 24 payment success, 25 repayment summary, any other the video
 * KYC status page. A retry asks the view model for the state again, a result moves the workflow on
 * (where the view model can), an error is reported to the workflow, and once the next screen is
 * opened this one closes.
 */
class LoadingDialog(
    val type: Int,
    val viewModel: Any,
    val activity: Activity,
) : ModuleLifecycleCallback {

    override fun isValid(): Boolean = !activity.isDestroyed

    override fun onCancel() {}

    override fun onComplete() {}

    override fun onDismiss() {}

    override fun onLoading() {
        activity.finish()
    }

    override fun onMessage(message: String?) {
        when (type) {
            21 -> (viewModel as PannydropViewModel).getState(message)
            24 -> (viewModel as PaymentSuccessViewModel).getState(message)
            25 -> (viewModel as RepaymentSummaryViewModel).getState(message)
            else -> (viewModel as VideoKYCStatusViewmodel).getState(message)
        }
    }

    override fun onResult(result: String?) {
        when (type) {
            24 -> (viewModel as PaymentSuccessViewModel).updateCustomerWorkFlow(result)
            25 -> (viewModel as RepaymentSummaryViewModel).updateCustomerWorkFlow(result)
            else -> Unit
        }
    }

    override fun reportError(tag: String?, message: String?) {
        val text = message ?: return
        when (type) {
            21 -> (viewModel as PannydropViewModel).updateErrorMessage(tag, text)
            24 -> (viewModel as PaymentSuccessViewModel).updateErrorMessage(tag, text)
            25 -> (viewModel as RepaymentSummaryViewModel).updateErrorMessage(tag, text)
            else -> (viewModel as VideoKYCStatusViewmodel).updateErrorMessage(tag, text)
        }
    }
}
