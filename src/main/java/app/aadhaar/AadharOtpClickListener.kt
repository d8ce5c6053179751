/*
 * Handles two kinds of taps on the Aadhaar OTP screen, chosen by the type given at construction.
 * Type 0 restarts the resend timer and asks the fragment's view model to re-trigger the OTP. Any
 * other type joins the six digit boxes into one OTP, checks its length and the network, shows a
 * progress dialog and submits the OTP through the same initiateAadhar call. Both paths read the
 * auth token, binding and view model from the AadhaarOtpFragment2 passed in, and send nothing when
 * the token is null.
 */
package app.aadhaar

import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import com.torlano.R
import com.torlano.models.ConfirmAadharOTPRequest
import com.torlano.utils.AppLog
import android.net.NetworkCapabilities

class AadharOtpClickListener : View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 means resend, and every other value means submit.
     */
    val type: Int
    val context: AadhaarOtpFragment2

    constructor(context: AadhaarOtpFragment2, type: Int) {
        this.type = type
        this.context = context
    }

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                // The timer restarts before the token check, so it restarts even when no request
                // is sent.
                this.context.startResendTimer()
                val authToken = this.context.authToken
                if (authToken != null) {
                    this.context.getViewModel().initiateAadhar(authToken, ConfirmAadharOTPRequest(action = "RE_TRIGGER"))
                    return
                }
                return
            }
            else -> {
                val fragment = this.context
                // Each box's text is turned into a string and concatenated in order otp1 to otp6.
                // Empty boxes add nothing, so five filled boxes give a five-character string.
                val otp = listOf(
                    this.context.binding!!.otp1.text,
                    this.context.binding!!.otp2.text,
                    this.context.binding!!.otp3.text,
                    this.context.binding!!.otp4.text,
                    this.context.binding!!.otp5.text,
                    this.context.binding!!.otp6.text
                ).joinToString("") { it.toString() }
                // A length other than the fragment's otpLength shows the otp_desc toast and sends
                // nothing.
                if (otp.length != this.context.otpLength) {
                    Toast.makeText(this.context.requireContext(), this.context.resources.getString(R.string.otp_desc), Toast.LENGTH_SHORT).show()
                    return
                }
                val connectivityManager = this.context.requireContext().getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork == null) {
                    Toast.makeText(this.context.requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show()
                    return
                }
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                // The network must report both INTERNET and VALIDATED, so a connected network that
                // has not passed validation is treated as offline.
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    Toast.makeText(this.context.requireContext(), "No Internet Connection", Toast.LENGTH_SHORT).show()
                    return
                }
                val parentFragmentManager = fragment.parentFragmentManager
                // The progress dialog is shown only after the length and connectivity checks have
                // passed.
                AppLog.showProgressDialog(parentFragmentManager)
                val authToken2 = fragment.authToken
                if (authToken2 != null) {
                    fragment.getViewModel().initiateAadhar(authToken2, ConfirmAadharOTPRequest(otp))
                    return
                }
                return
            }
        }
    }
}
