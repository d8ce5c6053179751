/*
 * Turns results from the repayment screen's observers, and its back-press callback, into UI
 * updates on ActivityRepayment. The constructor's kind fixes which branch of invoke runs for the
 * whole life of the instance. Results typed as ApiResult are split into EmptyInstance, ApiSuccess
 * and ApiError, and each success payload is cast to the model its branch expects, so wiring an
 * instance to the wrong stream throws a ClassCastException. Branches read and write activity state
 * directly: the customer-state branch sets pollDelayMillis and the fallback branch reuses it,
 * repayment details are stored in loanRepaymentModel, and repaymentLauncher must already be
 * assigned when a pay-in success arrives.
 */
package app.callbacks

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.room.f_2
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import colors.ThemeColors
import com.easebuzz.payment.kit.PWECouponsActivity
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.LoanRepaymentModel
import com.torlano.models.PayInResponseModel
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityRepayment
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.AppLog
import com.torlano.utils.StateNavigator
import com.torlano.utils.SuccessDialogFragment
import functional.ResultCallback
import io.sentry.internal.debugmeta.RoleDispatcher
import unnamed.ActionRunner
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds the activity for its whole life and touches its views on every call, so invoke has to run
 * on the main thread while the activity's binding is still alive.
 */
class RepaymentObserver(
    private val activity: ActivityRepayment,
    private val kind: Int,
) : ResultCallback {

    /**
     * The argument is cast without a check: it is an OnBackPressedCallback for kind 1 and an
     * ApiResult for every other kind, and the method returns Unit in all cases.
     */
    override fun invoke(p1: Any): Any {
        // kind selects which of the activity's observers this instance acts as
        when (kind) {
            // For a customer-state result, a success makes the module timeout the new poll delay;
            // for example, a null response, data, module or timeout gives 3000 ms. Loading and
            // error results keep the earlier delay.
            0 -> {
                val p1 = p1 as ApiResult<*>
                if(p1 is ApiSuccess){
                    val response = (p1.data as CustomerStateResponse).response
                    val timeout = response?.data?.module?.timeout
                    activity.pollDelayMillis = timeout ?: 3000L
                }
                // The delay is updated before this call so the navigator gets the fresh value. The
                // whole result goes to StateNavigator whether it is a success or not.
                StateNavigator.handleActivityResource(
                    p1,activity.authToken,activity.loadingDialog,activity,RoleDispatcher(24, activity.viewModel, activity), activity.pollDelayMillis)
            }

            1 -> {
                val p1 = p1 as OnBackPressedCallback
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back leaves the flow instead of showing an earlier screen.
                activity.finishAffinity()
            }

            2 -> {
                val p1 = p1 as ApiResult<*>
                when (p1) {
                    is EmptyInstance -> {
                        // While details load, the payment button is disabled so a second payment
                        // cannot start from stale data.
                        activity.loadingDialog.showDialog()
                        activity.binding.btnMakePayment.isEnabled = false
                    }

                    is ApiSuccess -> {
                        activity.binding.btnMakePayment.isEnabled = true
                        activity.loadingDialog.dismissDialog()
                        val repaymentModel = p1.data as LoanRepaymentModel
                        val loanStatus = repaymentModel.loanStatus
                        // The model is stored on the activity before branching, so later readers
                        // of loanRepaymentModel see the latest details. A loan status other than
                        // the three handled below leaves the screen with only the button
                        // re-enabled and the dialog dismissed.
                        activity.loanRepaymentModel = repaymentModel
                        when (loanStatus) {
                            "CLOSED" -> {
                                val responseMessage =
                                    activity.resources.getString(R.string.loan_closed_desc)
                                val messageTitle =
                                    activity.resources.getString(R.string.loan_closed)
                                // A closed loan shows a success dialog whose retry action is
                                // ActionRunner(7, activity). It uses the same four argument keys
                                // as the error dialogs further down.
                                val callback = ActionRunner(7,activity)
                                val dialog = SuccessDialogFragment()
                                val bundle = Bundle()
                                bundle.putInt("attemptsLeft", 4)
                                bundle.putString("message", responseMessage)
                                bundle.putString("messageTitle", messageTitle)
                                bundle.putInt("currentAttempt", 1)
                                dialog.arguments = bundle
                                dialog.onRetryClick = callback
                                dialog.show(activity.supportFragmentManager, "OtpSuccessDialog")
                            }

                            "ACTIVE" -> {
                                val loanDetailsModel = repaymentModel.loanDetails

                                // Only the ACTIVE and OVERDUE timeline statuses update the views.
                                // Both branches fill the same fields and differ only in
                                // overdue-text visibility, button tint and chip drawable. Any
                                // other or null status leaves the views as they were.
                                if (loanDetailsModel?.loanTimelineStatus == "ACTIVE") {
                                    activity.binding.txtOverdueText.visibility = View.GONE
                                    activity.binding.btnMakePayment.backgroundTintList =
                                        ThemeColors.colorStateList(
                                            activity,
                                            R.color.primary_color
                                        )

                                    activity.binding.tvDaysRemaining.background =
                                        activity.resources.getDrawable(R.drawable.orange_chip)
                                    activity.binding.tvDaysRemaining.text = loanDetailsModel?.emiDueDays
                                    // The repayment amount and the total outstanding both show
                                    // emiDueAmount with a rupee sign in front.
                                    activity.binding.txtRepaymentAmount.text = "\u20b9" + loanDetailsModel?.emiDueAmount
                                    activity.binding.tvUserName.text = loanDetailsModel?.customerName
                                    activity.binding.txtTotalOutstanding.text = "\u20b9" + loanDetailsModel?.emiDueAmount
                                    // The due date is rewritten from year-month-day to
                                    // day-month-year order. A null date sets the text to null, and
                                    // parse throws ParseException when the text does not match
                                    // yyyy-MM-dd.
                                    activity.binding.txtDueDate.text = loanDetailsModel?.emiDueDate?.let {
                                        val originalFormat =
                                            SimpleDateFormat(
                                                "yyyy-MM-dd",
                                                Locale.getDefault()
                                            )
                                        val targetFormat =
                                            SimpleDateFormat(
                                                "dd-MM-yyyy",
                                                Locale.getDefault()
                                            )
                                        val date = originalFormat.parse(it)
                                        targetFormat.format(date!!)
                                    }
                                } else if (loanDetailsModel?.loanTimelineStatus == "OVERDUE") {
                                    // An overdue loan shows the overdue text and switches the
                                    // button tint and the days chip to red.
                                    activity.binding.txtOverdueText.visibility = View.VISIBLE
                                    activity.binding.btnMakePayment.backgroundTintList =
                                        ThemeColors.colorStateList(
                                            activity,
                                            R.color.red
                                        )
                                    activity.binding.tvDaysRemaining.background =
                                        activity.resources.getDrawable(R.drawable.red_chip)
                                    activity.binding.tvDaysRemaining.text = loanDetailsModel?.emiDueDays
                                    activity.binding.txtRepaymentAmount.text =
                                        "\u20b9" + loanDetailsModel?.emiDueAmount
                                    activity.binding.tvUserName.text = loanDetailsModel?.customerName
                                    activity.binding.txtTotalOutstanding.text =
                                        "\u20b9" + loanDetailsModel?.emiDueAmount
                                    activity.binding.txtDueDate.text = loanDetailsModel?.emiDueDate?.let {
                                        val originalFormat =
                                            SimpleDateFormat(
                                                "yyyy-MM-dd",
                                                Locale.getDefault()
                                            )
                                        val targetFormat =
                                            SimpleDateFormat(
                                                "dd-MM-yyyy",
                                                Locale.getDefault()
                                            )
                                        val date = originalFormat.parse(it)
                                        targetFormat.format(date!!)
                                    }
                                }
                            }

                            "MARKED_FOR_CLOSURE" -> {
                                // For a loan marked for closure, the server's message is handed to
                                // ActivityMarkForClosure and this screen is finished, so pressing
                                // back there does not return here.
                                val intent =
                                    Intent(activity, ActivityMarkForClosure::class.java)
                                intent.putExtra(
                                    "mark_for_closure_message",
                                    repaymentModel.responseMessage
                                )
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }

                    is ApiError -> {
                        activity.binding.btnMakePayment.isEnabled = true
                        activity.loadingDialog.dismissDialog()
                        // On a failed call, the error's responseMessage is shown in an
                        // ErrorDialogFragment whose retry action is f_2(12), after the button is
                        // re-enabled and the loading dialog dismissed.
                        val responseMessage = p1.responseMessage
                        val messageTitle =
                            activity.resources.getString(R.string.oops_something_went_wrong)
                        val callback = f_2(12)
                        val dialog = ErrorDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("attemptsLeft", 4)
                        bundle.putString("message", responseMessage)
                        bundle.putString("messageTitle", messageTitle)
                        bundle.putInt("currentAttempt", 1)
                        dialog.arguments = bundle
                        dialog.onRetryClick = callback
                        dialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                    }
                }
            }

            // For a pay-in result, loading only disables the button; unlike the details branch, it
            // does not show the loading dialog.
            3 -> {
                val p1 = p1 as ApiResult<*>
                when (p1) {
                    is EmptyInstance -> {
                        activity.binding.btnMakePayment.isEnabled = false
                    }

                    is ApiSuccess -> {
                        activity.binding.btnMakePayment.isEnabled = true
                        activity.loadingDialog.dismissDialog()
                        val payInModel = p1.data as PayInResponseModel
                        val responseCode = payInModel.responseCode
                        // Inside a successful call, the server's responseCode picks the outcome.
                        // Codes other than 500, 0 and 105 only re-enable the button and dismiss
                        // the dialog.
                        when (responseCode) {
                            // A 500 is always reported through AppLog, with the code and message
                            // formatted into payin_api_error and a missing message becoming an
                            // empty string. The error dialog appears only when the message is
                            // non-null.
                            500 -> {
                                val responseMessage = payInModel.responseMessage
                                val text = activity.getString(
                                    R.string.payin_api_error,
                                    "500",
                                    responseMessage ?: "",
                                )
                                val context = activity.getString(R.string.payin_api_context)
                                AppLog.reportError(text, context)
                                responseMessage?.let {
                                    val messageTitle =
                                        activity.resources.getString(R.string.oops_something_went_wrong)
                                    val callback = f_2(12)
                                    val dialog = ErrorDialogFragment()
                                    val bundle = Bundle()
                                    bundle.putInt("attemptsLeft", 4)
                                    bundle.putString("message", it)
                                    bundle.putString("messageTitle", messageTitle)
                                    bundle.putInt("currentAttempt", 1)
                                    dialog.arguments = bundle
                                    dialog.onRetryClick = callback
                                    dialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                                }
                            }

                            0 -> {
                                // Code 0 opens the payment kit's PWECouponsActivity, passing the
                                // response data as access_key and production as pay_mode.
                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of
                                // that activity forward instead of stacking a new one.
                                val intent = Intent(
                                    activity.baseContext, PWECouponsActivity::class.java
                                )
                                intent.flags =
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                val response = payInModel.response
                                intent.putExtra(
                                    "access_key",
                                    response?.data
                                )
                                intent.putExtra("pay_mode", "production")
                                // repaymentLauncher must be assigned on the activity before a
                                // pay-in success reaches this point, because the non-null
                                // assertion throws otherwise.
                                activity.repaymentLauncher!!.launch(intent)
                            }

                            // A 105 shows the server message in an error dialog without reporting
                            // it to AppLog; a null message shows nothing.
                            105 -> {
                                val responseMessage = payInModel.responseMessage
                                responseMessage?.let {
                                    val messageTitle =
                                        activity.resources.getString(R.string.oops_something_went_wrong)
                                    val callback = f_2(12)
                                    val dialog = ErrorDialogFragment()
                                    val bundle = Bundle()
                                    bundle.putInt("attemptsLeft", 4)
                                    bundle.putString("message", it)
                                    bundle.putString("messageTitle", messageTitle)
                                    bundle.putInt("currentAttempt", 1)
                                    dialog.arguments = bundle
                                    dialog.onRetryClick = callback
                                    dialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                                }
                            }
                        }
                    }

                    is ApiError -> {
                        // A failed pay-in call only restores the button and dismisses the dialog;
                        // no message is shown to the user.
                        activity.binding.btnMakePayment.isEnabled = true
                        activity.loadingDialog.dismissDialog()
                    }
                }
            }

            // Any result, whatever its type, triggers a fresh getState call with the stored auth
            // token; the content of the result is never read.
            4 -> {
                val p1 = p1 as ApiResult<*>
                activity.viewModel.getState(activity.authToken)
            }

            else -> {
                // Any kind not matched above forwards the result to StateNavigator just as kind 0
                // does, but without updating the delay. It therefore uses whatever pollDelayMillis
                // kind 0 last set, or the activity's initial value if kind 0 has not run.
                val p1 = p1 as ApiResult<*>
                StateNavigator.handleActivityResource(
                    p1,activity.authToken,activity.loadingDialog,activity,RoleDispatcher(24, activity.viewModel, activity),
                    activity.pollDelayMillis)
            }
        }
        // Unit meets the Any return type that ResultCallback declares; no branch returns a result
        // to the caller.
        return Unit
    }
}
