/*
 * Handles results delivered to the mark-for-closure screen, with caseIndex choosing the branch.
 * Case 0 closes the activity's whole task. Cases 1 and 2 behave the same: they copy the module
 * timeout of a successful customer-state response into the activity's delay, then hand the result
 * to StateNavigator.handleActivityResource with the token, loading dialog and delay. Any other
 * index reads a loan-repayment result and routes on its loan status. Every branch returns Unit.
 */
package app.callbacks

import android.content.Intent
import bundles.BundleUtils
import com.google.android.material.button.MaterialButton
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.LoanRepaymentModel
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityRepayment
import com.torlano.utils.StateNavigator
import com.torlano.utils.SuccessDialogFragment
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance

/**
 * Callback bodies of [ActivityMarkForClosure]; [caseIndex] selects which one runs.
 */
class MarkForClosureCallback(
    val activity: ActivityMarkForClosure,
    val caseIndex: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                activity.finishAffinity()
            }

            1 -> {
                val result = p1 as ApiResult<*>
                if (result is ApiSuccess) {
                    // A success must carry a CustomerStateResponse or the cast throws; a null
                    // anywhere along the chain falls back to 3000 ms, while a non-success result
                    // leaves the previous delayMillis in place.
                    val timeout =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout
                    activity.delayMillis = timeout ?: 3000L
                }
                // Called for every result, not only successes, so the navigator also receives
                // non-success states; the delay passed is whatever delayMillis holds after the
                // step above.
                StateNavigator.handleActivityResource(
                    result,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    io.sentry.internal.debugmeta.RoleDispatcher(23, activity.viewModel, activity),
                    activity.delayMillis,
                )
            }

            2 -> {
                val result = p1 as ApiResult<*>
                if (result is ApiSuccess) {
                    val timeout =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout
                    activity.delayMillis = timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    result,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    io.sentry.internal.debugmeta.RoleDispatcher(23, activity.viewModel, activity),
                    activity.delayMillis,
                )
            }

            else -> when (val result = p1 as ApiResult<*>) {
                is EmptyInstance -> Unit

                is ApiSuccess -> {
                    // An EmptyInstance leaves the loading dialog as it is; success and error both
                    // dismiss it.
                    activity.loadingDialog.dismissDialog()
                    val status = (result.data as LoanRepaymentModel).loanStatus
                    // A null status, or any status other than the three listed, changes nothing
                    // further once the dialog is dismissed.
                    if (status != null) {
                        when (status) {
                            "MARKED_FOR_CLOSURE" -> {
                                (activity.binding.W as MaterialButton).isEnabled = true
                            }

                            "ACTIVE" -> {
                                // ACTIVE opens the repayment screen and finishes this one, so back
                                // navigation does not return here.
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        ActivityRepayment::class.java,
                                    )
                                )
                                activity.finish()
                            }

                            "CLOSED" -> {
                                val message = activity.resources.getString(R.string.loan_closed_desc)
                                val title = activity.resources.getString(R.string.loan_closed)
                                val retryAction = { activity.finish() }
                                val dialog = SuccessDialogFragment()
                                // The CLOSED dialog gets attemptsLeft 4, currentAttempt 1, the
                                // closed description as its message and the closed title, and its
                                // retry callback finishes this activity.
                                val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                                bundle.putString("messageTitle", title)
                                bundle.putInt("currentAttempt", 1)
                                dialog.arguments = bundle
                                dialog.onRetry = retryAction
                                dialog.n(
                                    activity.supportFragmentManager,
                                    "OtpSuccessDialog",
                                )
                            }
                        }
                    }
                }

                is ApiError -> activity.loadingDialog.dismissDialog()
            }
        }
        return Unit
    }
}
