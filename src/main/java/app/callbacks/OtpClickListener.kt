/*
 * Handles clicks on the OTP screen, and caseIndex selects the action: 0 resends the OTP, 1 submits
 * the entered code, and any other value closes the activity. Both network paths first ask
 * ConnectivityManager for the active network. That network must have both the internet and
 * validated capabilities; otherwise the path shows an error and sends nothing. Resend also starts
 * the resend timer, and on the first tap it observes the view model's resend response. Submit
 * joins the four input boxes, checks the result against otpLength, and builds a SubmitOTPRequest
 * that carries device details serialized by Gson.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.view.View
import app.aadhaar.FunctionObserver
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.DeviceDetails
import com.torlano.models.MobileNumberRequest
import com.torlano.models.SubmitOTPRequest
import com.torlano.ui.OTPActivity
import android.net.NetworkCapabilities

class OtpClickListener(
    @JvmField val otpActivity: OTPActivity,
    @JvmField val caseIndex: Int
) : View.OnClickListener {
    /**
     * This flag belongs to one listener instance, so each instance registers its observer at most
     * once. A separate instance would register another.
     */
    private var resendObserved = false

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                OTPActivity.DEFAULT_ZERO
                // The timer starts before the connectivity check, so it runs even when the resend
                // is refused for lack of internet.
                otpActivity.startResendTimer()
                val request = MobileNumberRequest(otpActivity.mobileNumber, "+91")
                val cm = otpActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                if (network != null) {
                    val networkCapabilities = cm.getNetworkCapabilities(network)
                    // VALIDATED means the system has confirmed that the network reaches the
                    // internet, not only that it claims the internet capability.
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        otpActivity.viewModel.resendOTP(request)
                        // The first tap registers one observer bound to the activity lifecycle.
                        if (!resendObserved) {
                            resendObserved = true
                            // The observer is tied to the activity's lifecycle and wraps
                            // OtpStateObserver case 1 in a FunctionObserver.
                            otpActivity.viewModel.resendOtpResponse.observe(
                                otpActivity,
                                FunctionObserver(
                                    25,
                                    OtpStateObserver(otpActivity, 1)
                                )
                            )
                        }
                    } else {
                        otpActivity.showError("No Internet Connection!")
                    }
                } else {
                    otpActivity.showError("No Internet Connection!")
                }
            }
            1 -> {
                val binding = otpActivity.binding
                val otpDigit1 = binding.otpInput1.text
                val otpDigit2 = binding.otpInput2.text
                val otpDigit3 = binding.otpInput3.text
                val otpDigit4 = binding.otpInput4.text
                // Adding each Editable to an empty string turns it into text. For example, inputs
                // 1, 2, 3 and an empty fourth box give 123, which has length 3 and fails the check
                // when otpLength is 4.
                val otpResult = "" + otpDigit1 + otpDigit2 + otpDigit3 + otpDigit4
                if (otpResult.length == otpActivity.otpLength) {
                    // Disabled to block repeat submits. The offline and incomplete-OTP
                    // branches enable it again.
                    binding.verifyButton.isEnabled = false
                    val cm = otpActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    if (network != null) {
                        val networkCapabilities = cm.getNetworkCapabilities(network)
                        if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                            binding.verifyButton.isEnabled = true
                            otpActivity.showError(otpActivity.resources.getString(R.string.no_internet_connection))
                        } else {
                            // Device details travel as a JSON string inside the request.
                            // versionName is asserted non-null, so a package info without one
                            // throws here.
                            val deviceDetailsJson = Gson().toJson(
                                DeviceDetails(
                                    Build.MANUFACTURER,
                                    Build.BRAND,
                                    Build.MODEL,
                                    Build.VERSION.SDK_INT.toString(),
                                    Build.VERSION.RELEASE,
                                    otpActivity.packageManager.getPackageInfo(
                                        otpActivity.packageName,
                                        0
                                    ).versionName!!
                                )
                            )
                            // The request combines the stored number, the joined code, the
                            // advertising id, the partner and the media source from the activity.
                            val req = SubmitOTPRequest(
                                otpActivity.mobileNumber,
                                "+91",
                                otpResult,
                                null,
                                otpActivity.advertisingId,
                                otpActivity.partner,
                                otpActivity.mediaSource,
                                deviceDetailsJson
                            )
                            // Nothing in this listener re-enables verifyButton after a request has
                            // been sent.
                            otpActivity.viewModel.sendOTP(req)
                        }
                    } else {
                        binding.verifyButton.isEnabled = true
                        otpActivity.showError(otpActivity.resources.getString(R.string.no_internet_connection))
                    }
                } else {
                    binding.verifyButton.isEnabled = true
                    otpActivity.showError("Please enter complete OTP")
                }
            }
            else -> {
                OTPActivity.DEFAULT_ZERO
                // Any caseIndex other than 0 or 1 only finishes the activity.
                otpActivity.finish()
            }
        }
    }
}
