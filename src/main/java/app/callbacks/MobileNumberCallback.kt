/*
 * Reacts to the mobile-number screen's view-model outputs. Case 0 opens a URL with an ACTION_VIEW
 * intent. Any other index follows an OTP request through its empty, success and error states. The
 * submit button is disabled while the request is pending and enabled again on either outcome, with
 * the loading dialog shown and dismissed at the same points.
 */
package app.callbacks

import android.content.Intent
import androidx.room.f_2
import bundles.BundleUtils
import com.torlano.R
import com.torlano.ui.MobileNumberActivity
import com.torlano.ui.OTPActivity
import com.torlano.utils.ErrorDialogFragment
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import ua.j_2

/**
 * Callback bodies of [MobileNumberActivity]; [caseIndex] selects which one runs.
 */
class MobileNumberCallback(
    val activity: MobileNumberActivity,
    val caseIndex: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                // A null URL returns at once without resetting it; a non-null value that is not a
                // String makes the cast throw.
                val url = p1 as String? ?: return Unit
                activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                // The stored URL is reset only after the launch call returns.
                activity.viewModel.resetUrl()
            }

            else -> when (val result = p1 as ApiResult<*>) {
                is EmptyInstance -> {
                    activity.binding.button.isEnabled = false
                    activity.loadingDialog.showDialog()
                }

                is ApiSuccess -> {
                    activity.binding.button.isEnabled = true
                    activity.loadingDialog.dismissDialog()
                    val message = activity.resources.getString(R.string.otp_send)
                    j_2.f(activity.binding.root, message, -1).g()
                    val intent =
                        Intent(activity, OTPActivity::class.java).apply {
                            // OTPActivity receives the trimmed input, so " 12345 " arrives as
                            // "12345".
                            putExtra("mobile_number", activity.binding.mobileNumberInput.text.toString().trim())
                        }
                    activity.otpLauncher.launch(intent)
                }

                is ApiError -> {
                    activity.binding.button.isEnabled = true
                    activity.loadingDialog.dismissDialog()
                    // The server's responseMessage becomes the dialog message under the generic
                    // error title, with attemptsLeft 4 and currentAttempt 1 in the arguments.
                    val message = result.responseMessage
                    val title = activity.resources.getString(R.string.oops_something_went_wrong)
                    val retryAction = f_2(16)
                    val dialog = ErrorDialogFragment()
                    val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                    bundle.putString("messageTitle", title)
                    bundle.putInt("currentAttempt", 1)
                    dialog.arguments = bundle
                    dialog.onRetry = retryAction
                    dialog.n(activity.supportFragmentManager, "OtpErrorDialog")
                }
            }
        }
        return Unit
    }
}
