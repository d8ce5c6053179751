package app.camera

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torlano.R

/**
 * The views of layout fragment_aadhaar_otp_validation (bound from its inflated root): six one-digit OTP boxes, the description,
 * the countdown text, the resend and submit buttons. The resend button is also reached as
 * [resendOtp].
 */
class AadhaarOtpValidationBinding(
    @JvmField val root: View,
    @JvmField val otp1: EditText,
    @JvmField val otp2: EditText,
    @JvmField val otp3: EditText,
    @JvmField val otp4: EditText,
    @JvmField val otp5: EditText,
    @JvmField val otp6: EditText,
    @JvmField val descriptionText: TextView,
    @JvmField val otpTimer: TextView,
    @JvmField val resendButton: TextView,
    @JvmField val submitButton: View
) {
    @JvmField
    val resendOtp: TextView = resendButton

    companion object {
        @JvmStatic
        fun bind(root: View): AadhaarOtpValidationBinding = AadhaarOtpValidationBinding(
            root,
            find(root, R.id.otp1),
            find(root, R.id.otp2),
            find(root, R.id.otp3),
            find(root, R.id.otp4),
            find(root, R.id.otp5),
            find(root, R.id.otp6),
            find(root, R.id.descriptionText),
            find(root, R.id.otpTimer),
            find(root, R.id.resendButton),
            find(root, R.id.submitButton)
        )

        private fun <T : View> find(root: View, id: Int): T =
            root.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
