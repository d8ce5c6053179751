/*
 * Routes API results back into the repayment summary activity, with the branch chosen by the kind
 * fixed at construction. Kind 0 handles a pay-in result: it dismisses the loading dialog,
 * re-enables the payment button, and then either opens the payment screen or shows an error
 * dialog. Kinds 1 and 2 pass the result straight to StateNavigator. Any other kind first copies
 * the module timeout from a customer-state response into the activity, then forwards the result
 * the same way. Every path uses the activity's binding, loading dialog and view model, so these
 * must exist before a result arrives.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import com.easebuzz.payment.kit.PWECouponsActivity
import com.google.android.material.button.MaterialButton
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.PayInResponseModel
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.AppLog
import com.torlano.utils.StateNavigator
import app.dialogs.LoadingDialog
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance

/**
 * invoke returns Unit on every branch, so callers get nothing back.
 */
class RepaymentSummaryHandler(val summary: ActivityRepaymentSummary, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(d: Any?): Any {
        when (kind) {
            // Every branch casts the input to ApiResult, so any other value throws
            // ClassCastException.
            0 -> when (val d1 = d as ApiResult<*>) {
                is ApiError -> {
                    (summary.binding.btnMakePayment as MaterialButton).isEnabled = true
                    // On error the button is re-enabled and the dialog closed, but no message is
                    // shown here.
                    summary.loadingDialog.dismissDialog()
                }

                is ApiSuccess -> {
                    summary.loadingDialog.dismissDialog()
                    (summary.binding.btnMakePayment as MaterialButton).isEnabled = true

                    // For response codes other than 0, 105 and 500, the when below does nothing
                    // beyond the dismiss and re-enable already done.
                    val responseData = d1.data as PayInResponseModel
                    when (responseData.responseCode) {
                        0 -> {
                            // Success case: Proceed with payment
                            val intent = Intent(summary.baseContext, PWECouponsActivity::class.java)

                            // REORDER_TO_FRONT brings an existing instance of the payment activity
                            // forward instead of stacking a second one.
                            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            // The access key is null whenever the nested response is null; it is
                            // still put into the intent.
                            intent.putExtra(
                                "access_key",
                                responseData.response?.data
                            )
                            // pay_mode is fixed to production. The launch below throws
                            // NullPointerException if the activity has not set resultLauncher.
                            intent.putExtra(
                                "pay_mode",
                                "production"
                            )

                            // Launch the payment activity
                            summary.resultLauncher!!.launch(intent)
                        }

                        105 -> {
                            // Handle 105 error response
                            val message = responseData.responseMessage
                            // A null message shows no dialog, leaving only the re-enabled button.
                            if (message != null) {
                                val messageTitle =
                                    summary.getResources()
                                        .getString(R.string.oops_something_went_wrong)
                                val dialog = ErrorDialogFragment()
                                val bundle = Bundle()
                                // The dialog always gets attemptsLeft 4 and currentAttempt 1, and
                                // its retry callback below is empty.
                                bundle.putInt("attemptsLeft", 4)
                                bundle.putString("message", message)
                                bundle.putString("messageTitle", messageTitle)
                                bundle.putInt("currentAttempt", 1)
                                dialog.arguments = bundle
                                dialog.onRetryClick = {}
                                dialog.show(
                                    summary.getSupportFragmentManager(),
                                    "OtpErrorDialog"
                                )
                            }
                        }

                        500 -> {
                            // Handle 500 error response
                            val message = responseData.responseMessage
                            // The error is reported before the null check, so a 500 is logged even
                            // without a message; a null message is passed as an empty string.
                            AppLog.reportError(
                                summary.getString(
                                    R.string.payin_api_error,
                                    "500",
                                    message ?: ""
                                ),
                                summary.getString(R.string.payin_api_context)
                            )

                            // The dialog setup below matches the 105 branch exactly.
                            if (message != null) {
                                val messageTitle =
                                    summary.getResources()
                                        .getString(R.string.oops_something_went_wrong)
                                val dialog = ErrorDialogFragment()
                                val bundle = Bundle()
                                bundle.putInt("attemptsLeft", 4)
                                bundle.putString("message", message)
                                bundle.putString("messageTitle", messageTitle)
                                bundle.putInt("currentAttempt", 1)
                                dialog.arguments = bundle
                                dialog.onRetryClick = {}
                                dialog.show(
                                    summary.getSupportFragmentManager(),
                                    "OtpErrorDialog"
                                )
                            }
                        }
                    }
                }

                is EmptyInstance -> {
                    (summary.binding.btnMakePayment as MaterialButton).isEnabled = false
                }
            }

            // Kinds 1 and 2 forward the result unchanged, with the activity's current
            // moduleTimeout.
            1 -> {
                val it = d as ApiResult<*>
                val screenTag = summary.authToken
                val loadingDialog = summary.loadingDialog
                val model = summary.viewModel
                // Callback handed to the result handler, bound to the view model and activity
                StateNavigator.handleActivityResource(it, screenTag, loadingDialog, summary, LoadingDialog(25, model, summary), summary.moduleTimeout)
            }

            2 -> {
                val it = d as ApiResult<*>
                val screenTag = summary.authToken
                val loadingDialog = summary.loadingDialog
                val model = summary.viewModel
                StateNavigator.handleActivityResource(it, screenTag, loadingDialog, summary, LoadingDialog(25, model, summary), summary.moduleTimeout)
            }

            else -> {
                // Only an ApiSuccess changes the timeout; errors and empty results keep the
                // previous value.
                val it = d as ApiResult<*>
                // Take the module timeout from the customer state, 3000 ms when it is missing
                if (it is ApiSuccess) {
                    val response = (it.data as CustomerStateResponse).response
                    // This assignment runs before the call below reads moduleTimeout, so a fresh
                    // value takes effect on this same result.
                    summary.moduleTimeout = response?.data?.module?.timeout ?: 3000L
                }
                val screenTag = summary.authToken
                val loadingDialog = summary.loadingDialog
                val model = summary.viewModel
                StateNavigator.handleActivityResource(it, screenTag, loadingDialog, summary, LoadingDialog(25, model, summary), summary.moduleTimeout)
            }
        }
        return Unit
    }
}
