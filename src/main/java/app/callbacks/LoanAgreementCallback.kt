/*
 * Routes the results of the loan agreement screen's calls back into LoanAggrementActivity, and the
 * constructor's mode picks which handler runs on each invoke. Modes 0 and 4 take their ApiResult
 * out of a SingleUseValue and react to success, error or loading. Both start by dismissing the
 * activity's loading dialog, then mode 0 builds the agreement PDF and mode 4 starts the OTP
 * listener. Mode 1 closes the task. Modes 2 and up hand the result to
 * StateNavigator.handleActivityResource with the activity's auth token, loading dialog and
 * stateTimeout, and modes 3 and up first refresh stateTimeout from a successful
 * CustomerStateResponse.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.LoanDocumentResponse
import com.torlano.ui.LoanAggrementActivity
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import helpers.BundleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.flow.PdfTaskCoroutine
import app.network.ApiError
import state.ApiLoading
import app.network.ApiResult
import app.network.ApiSuccess

/**
 * The instance itself is the callback: it is a function from Any? to Unit, so it can be passed
 * wherever such a lambda is expected, and each delivered value reaches invoke.
 */
class LoanAgreementCallback(
    private val activity: LoanAggrementActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // take() is read once here, and when it yields null nothing happens at all, so the
                // loading dialog stays as it was.
                val result = (value as SingleUseValue<*>).take() as ApiResult<*>?
                if (result != null) {
                    when (result) {
                        is ApiSuccess<*> -> {
                            activity.loadingDialog.dismissDialog()
                            // The PDF job runs in lifecycleScope, so it is tied to the activity's
                            // lifecycle, and on Dispatchers.IO, so building the file stays off the
                            // main thread.
                            val scope = activity.lifecycleScope
                            val content = (result.data as LoanDocumentResponse).content
                            val headerText = activity.getString(R.string.loan_aggrement)
                            // Both null and "" content take the Toast branch, so no coroutine is
                            // started for an empty document.
                            if (!content.isNullOrEmpty()) {
                                // PdfTaskCoroutine receives the activity, the agreement content,
                                // "loan_agreement", the localized header and 4, and is cast to the
                                // suspend block type that launch expects.
                                scope.launch(
                                    Dispatchers.IO,
                                    block = PdfTaskCoroutine(activity, content, "loan_agreement", headerText, 4)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            } else {
                                Toast.makeText(
                                    activity,
                                    "Failed to prepare PDF, No content in pdf",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        is ApiError -> {
                            activity.loadingDialog.dismissDialog()
                            // The server message is shown when there is one; otherwise the Toast
                            // falls back to "Error".
                            val message = result.responseMessage
                            Toast.makeText(activity, message ?: "Error", Toast.LENGTH_SHORT).show()
                        }
                        is ApiLoading -> Unit
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            1 -> {
                // finishAffinity closes this activity and every activity below it in the task that
                // has the same affinity.
                activity.finishAffinity()
            }
            2 -> {
                // Unlike modes 3 and up, this mode does not refresh stateTimeout, so navigation
                // uses whatever value earlier results left. The !! below throws a
                // NullPointerException if a null result is delivered.
                val result = value as ApiResult<*>?
                StateNavigator.handleActivityResource(
                    result!!,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    io.sentry.internal.debugmeta.RoleDispatcher(27, activity.viewModel, activity),
                    activity.stateTimeout
                )
            }
            3 -> {
                val result = value as ApiResult<*>?
                if (result is ApiSuccess<*>) {
                    // The timeout is stored before handleActivityResource runs, so this same call
                    // already uses it. For example, a missing module timeout gives 3000L.
                    val response = (result.data as CustomerStateResponse).response
                    // Fall back to the default timeout when the server sends none
                    activity.stateTimeout = response?.data?.module?.timeout ?: 3000L
                }
                // A success passes the timeout just written here, while an error or loading result
                // passes the value left by an earlier call.
                StateNavigator.handleActivityResource(
                    result!!,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    io.sentry.internal.debugmeta.RoleDispatcher(27, activity.viewModel, activity),
                    activity.stateTimeout
                )
            }
            4 -> {
                // This is the same single-use unwrap as mode 0, but here it handles the result of
                // the OTP request.
                val result = (value as SingleUseValue<*>).take() as ApiResult<*>?
                if (result != null) {
                    when (result) {
                        is ApiSuccess<*> -> {
                            val responseCode = (result.data as CustomerStateResponse).responseCode
                            activity.loadingDialog.dismissDialog()
                            // Only responseCode 0 starts the OTP listener and hides the button;
                            // any other or missing code only closes the loading dialog. INVISIBLE
                            // keeps the button's space in the layout.
                            if (responseCode != null && responseCode == 0) {
                                activity.startOtpListener()
                                activity.binding.btnGetCode.visibility = View.INVISIBLE
                            }
                        }
                        is ApiError -> {
                            activity.loadingDialog.dismissDialog()
                            // An error without a message still shows a dialog, with "Unknown
                            // Error" as its text.
                            val message = result.responseMessage ?: "Unknown Error"
                            val messageTitle =
                                activity.resources.getString(R.string.oops_something_went_wrong)
                            val onRetryClick = androidx.room.f_2(14)
                            val errorDialog = ErrorDialogFragment()
                            // The dialog gets its arguments in one Bundle: attemptsLeft 4 and the
                            // message come from createBundle, and messageTitle and currentAttempt
                            // 1 are added after, all before show.
                            val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                            bundle.putString("messageTitle", messageTitle)
                            bundle.putInt("currentAttempt", 1)
                            errorDialog.arguments = bundle
                            errorDialog.onRetryClick = onRetryClick
                            errorDialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                        }
                        is ApiLoading -> Unit
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // These are the same steps as mode 3, and they run for every mode above 4 and for
                // any negative mode.
                val result = value as ApiResult<*>?
                if (result is ApiSuccess<*>) {
                    val response = (result.data as CustomerStateResponse).response
                    // Fall back to the default timeout when the server sends none
                    activity.stateTimeout = response?.data?.module?.timeout ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    result!!,
                    activity.authToken,
                    activity.loadingDialog,
                    activity,
                    io.sentry.internal.debugmeta.RoleDispatcher(27, activity.viewModel, activity),
                    activity.stateTimeout
                )
            }
        }
    }

}
