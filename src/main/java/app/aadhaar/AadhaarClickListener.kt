/*
 * Handles taps on the Aadhaar OTP screen, reaching into the fragment's binding, view model, auth
 * token and fragment manager through scope functions. Mode 0 checks the typed Aadhaar number,
 * captcha and consent box in a fixed order, shows the first failing message and stops there, then
 * builds a FetchAadharRequest and asks the view model to start verification. Any other mode
 * requests a fresh captcha. In both paths a progress dialog is shown before the call, and the view
 * model is only called when the fragment holds an auth token.
 */
package app.aadhaar

import android.view.View
import com.torlano.R
import com.torlano.models.FetchAadharRequest
import com.torlano.utils.AppLog

class AadhaarClickListener(val fragment: AadhaarOtpFragment, val mode: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.apply {
                    binding.apply {
                        // Trimmed so that leading or trailing spaces neither count toward the 12
                        // characters nor reach the request.
                        val aadhaarNumber = etAadharNumber.text.toString().trim()
                        val captcha = etCaptchaInput.text.toString().trim()
                        val consentChecked = cbConsent.isChecked
                        // Checks run in sequence and only the first failure is reported. For
                        // example, an 11-digit entry gives the 12-digit message, while a
                        // 12-character entry such as 12345678901a passes the length test and fails
                        // the digit regex.
                        if (aadhaarNumber.isEmpty()) {
                            val errorMessage = resources.getString(R.string.aadhaar_number_required)
                            showError(errorMessage)
                        } else if (aadhaarNumber.length != 12) {
                            val errorMessage = resources.getString(R.string.aadhaar_number_12_digit)
                            showError(errorMessage)
                        } else if (!aadhaarNumber.toString().matches("\\d{12}".toRegex())) {
                            val errorMessage = resources.getString(R.string.invalid_aadhaar_number_format)
                            showError(errorMessage)
                        } else {
                            if (aadhaarNumber.length == 12) {
                                var isValid = 0
                                while (isValid < aadhaarNumber.length) {
                                    if (!Character.isDigit(aadhaarNumber[isValid])) {
                                        val errorMessage =
                                            resources.getString(R.string.enter_valid_aadhar_number)
                                        showError(errorMessage)
                                        return
                                    }
                                    isValid++
                                }
                            }
                            if (captcha.isEmpty()) {
                                val errorMessage = resources.getString(R.string.enter_captcha)
                                showError(errorMessage)
                                return
                            }
                            if (!consentChecked) {
                                val errorMessage =
                                    resources.getString(R.string.check_box_confirmation)
                                showError(errorMessage)
                                return
                            }
                            val aadharRequest = FetchAadharRequest()
                            aadharRequest.aadhaar = aadhaarNumber
                            aadharRequest.captcha = captcha
                            AppLog.showProgressDialog(parentFragmentManager)
                            authToken?.let {
                                viewModel.initiateAadhar(it, aadharRequest)
                            }
                        }
                    }
                }
            }

            else -> {
                // Every mode other than 0 lands here, so no input is read or checked before the
                // captcha refresh.
                fragment.apply {
                    AppLog.showProgressDialog(parentFragmentManager)
                    authToken?.let {
                        viewModel.getRefereshcaptcha(it)
                    }
                }
            }
        }
    }
}
