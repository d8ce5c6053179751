/*
 * Sends the user's Aadhaar consent choice from an AadhaarVerificationFragment to its view model.
 * Kind 0 confirms: it first requires the checkbox to be ticked. It then disables the button and
 * submits a ConfirmAadhaarwithOTPRequest with status CONFIRMED through initiateAadharView. Any
 * other kind denies: it disables the verify text, shows the loading dialog and submits DENIED.
 * Both paths need the fragment's authToken and fall back to a toast when it is null.
 */
package app.aadhaar

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import com.torlano.R
import com.torlano.models.ConfirmAadhaarwithOTPRequest

/**
 * kind chooses the branch: 0 confirms, and every other value, such as 1 or 7, takes the deny path.
 */
class AadhaarConsentClickListener(
    val owner: AadhaarVerificationFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = owner
                val checkbox = f.binding!!
                val isChecked = (checkbox.checkBox as CheckBox).isChecked
                // An unticked box ends the click here with a toast; no request is built and the
                // button stays enabled.
                if (!isChecked) {
                    Toast.makeText(f.requireActivity(), f.resources.getString(R.string.check_box_confirmation), Toast.LENGTH_SHORT).show()
                } else {
                    val confirmBinding = f.binding!!
                    (confirmBinding.button as Button).isEnabled = false
                    val token = f.authToken
                    if (token != null) {
                        val request = ConfirmAadhaarwithOTPRequest()
                        request.setAadhaar(f.aadhaarNumber)
                        request.setStatus("CONFIRMED")
                        f.getViewModel().initiateAadharView(token, request)
                    } else {
                        Toast.makeText(f.requireContext(), "Missing Auth Token", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val f = owner
                val denyBinding = f.binding!!
                (denyBinding.tvVerifyAadhar as TextView).isEnabled = false
                f.loadingDialog.showDialog()
                val token = f.authToken
                if (token != null) {
                    val request = ConfirmAadhaarwithOTPRequest()
                    request.setAadhaar(f.aadhaarNumber)
                    request.setStatus("DENIED")
                    f.getViewModel().initiateAadharView(token, request)
                } else {
                    Toast.makeText(f.requireContext(), "Missing Auth Token", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
