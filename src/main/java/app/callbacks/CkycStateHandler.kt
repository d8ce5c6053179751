/*
 * Handles results delivered to the CKYC activity, and caseIndex picks the handler. Cases 0, 1 and
 * the default pass an ApiResult to StateNavigator.handleActivityResource, along with the
 * activity's token, loading dialog, an ActionDispatcher and resendDelayMs. Cases 1 and the default
 * first copy the module timeout from a successful CustomerStateResponse into resendDelayMs, so the
 * navigator gets the fresh value. Case 2 unwraps a SingleUseValue that holds the OTP send result.
 * On success it starts the resend timer and unlocks verify, and on error it shows an
 * ErrorDialogFragment. The activity's fields are the shared state that these cases read and write.
 */
package app.callbacks

import android.widget.Button
import app.bundle.BundleUtils
import app.dispatch.ActionDispatcher
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.models.GetCKYCOTPResponse
import com.torlano.ui.ActivityCKYC
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.SingleUseValue
import com.torlano.utils.StateNavigator
import android.view.View

class CkycStateHandler(
    @JvmField val ckycActivity: ActivityCKYC,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                // Case 0 passes the result on unchanged, so resendDelayMs keeps whatever an
                // earlier case stored.
                val p1 = p1 as ApiResult<*>
                ActivityCKYC.INITIAL_STATE
                StateNavigator.handleActivityResource(
                    p1,
                    ckycActivity.authToken,
                    ckycActivity.loadingDialog,
                    ckycActivity,
                    ActionDispatcher(22, ckycActivity.viewModel, ckycActivity),
                    ckycActivity.resendDelayMs
                )
            }
            1 -> {
                val ariaLocation = p1 as ApiResult<*>
                ActivityCKYC.INITIAL_STATE
                // Only a success carries a timeout. A null response, data, module or timeout falls
                // back to 3000 ms. For example, a module timeout of 60000 sets resendDelayMs to
                // 60000 before the navigator call below reads it.
                if (ariaLocation is ApiSuccess) {
                    ckycActivity.resendDelayMs =
                        (ariaLocation.data as CustomerStateResponse).response?.data?.module?.timeout
                            ?: 3000L
                }
                // The assignment above must run first, because resendDelayMs is read here as an
                // argument.
                StateNavigator.handleActivityResource(
                    ariaLocation,
                    ckycActivity.authToken,
                    ckycActivity.loadingDialog,
                    ckycActivity,
                    ActionDispatcher(22, ckycActivity.viewModel, ckycActivity),
                    ckycActivity.resendDelayMs
                )
            }
            2 -> {
                val event = p1 as SingleUseValue<*>
                ActivityCKYC.INITIAL_STATE
                // When take() yields null, the whole case does nothing.
                val ckycOtpState = event.take() as ApiResult<*>?
                if (ckycOtpState != null) {
                    if (ckycOtpState is ApiSuccess) {
                        val otpResponse = ckycOtpState.data as GetCKYCOTPResponse
                        val isSuccessful = otpResponse.success
                        // The loading dialog is dismissed on the success and error paths, so it
                        // does not stay over the screen once a response arrives.
                        ckycActivity.loadingDialog.dismissDialog()
                        if (isSuccessful == true) {
                            // Send is hidden with INVISIBLE, which keeps its layout space, and
                            // submit becomes usable only after a successful send.
                            ckycActivity.startResendTimer()
                            ckycActivity.showMessage("${otpResponse.responseMessage}")
                            (ckycActivity.binding.btnGetCode as Button).visibility = View.INVISIBLE
                            (ckycActivity.binding.btnVerify as Button).isEnabled = true
                        } else {
                            // A response whose success is false or null only shows its message,
                            // and the send and verify buttons stay as they were.
                            ckycActivity.showMessage("${otpResponse.responseMessage}")
                        }
                    } else {
                        if (ckycOtpState is ApiError) {
                            ckycActivity.loadingDialog.dismissDialog()
                            val humanMessage =
                                ckycOtpState.responseMessage ?: "Unknown Error"
                            val messageTitle =
                                ckycActivity.resources.getString(R.string.oops_something_went_wrong)
                            val retryClick = androidx.room.f_2(11)
                            val errorDialog = ErrorDialogFragment()
                            // The dialog gets attemptsLeft 4 and currentAttempt 1, plus the error
                            // message, which falls back to Unknown Error when the error has none.
                            // The title comes from resources.
                            val args = BundleUtils.createBundle(
                                "attemptsLeft",
                                4,
                                "message",
                                humanMessage
                            )
                            args.putString("messageTitle", messageTitle)
                            args.putInt("currentAttempt", 1)
                            errorDialog.setArguments(args)
                            errorDialog.onRetry = retryClick
                            errorDialog.show(
                                ckycActivity.supportFragmentManager,
                                "OtpErrorDialog"
                            )
                        } else {
                            // A result that is neither success nor error must be EmptyInstance,
                            // which is ignored. Any other subtype throws
                            // NoWhenBranchMatchedException.
                            val e = ckycOtpState!!
                            if (e !is EmptyInstance) {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            else -> {
                val result = p1 as ApiResult<*>
                ActivityCKYC.INITIAL_STATE
                // The default case repeats case 1: it stores the timeout, or 3000 ms, before
                // handing the result to the navigator.
                if (result is ApiSuccess) {
                    ckycActivity.resendDelayMs =
                        (result.data as CustomerStateResponse).response?.data?.module?.timeout
                            ?: 3000L
                }
                StateNavigator.handleActivityResource(
                    result,
                    ckycActivity.authToken,
                    ckycActivity.loadingDialog,
                    ckycActivity,
                    ActionDispatcher(22, ckycActivity.viewModel, ckycActivity),
                    ckycActivity.resendDelayMs
                )
            }
        }
        return zc.s_2.a
    }
}
