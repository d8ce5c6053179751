/*
 * Handles two buttons on the personal details screen, chosen by mode: mode 0 checks the form and
 * submits it, and any other mode sends the typed email for verification. Submitting needs the
 * fragment's isSubmitting flag, both confirmation checkboxes, a non-empty email, reference name
 * and reference mobile, and a phone number that PhoneValidator accepts. It then maps the three
 * spinner positions onto the fragment's income, marital and employment lists and builds a
 * FullRequest from CustomerData and ApplicationData for the view model. Both paths disable their
 * button before calling the view model, and nothing here enables it again.
 */
package app.aadhaar

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.models.AnnualIncomeData
import com.torlano.models.ApplicationData
import com.torlano.models.CustomerData
import com.torlano.models.EmploymentTypeItem
import com.torlano.models.FullRequest
import com.torlano.models.IncomeValue
import com.torlano.models.MaritalStatusItem
import com.torlano.models.MonthlyIncomeRangeItem
import com.torlano.models.References
import com.torlano.utils.PhoneValidator

class PersonalInfoClickListener(private val fragment: PersonalDetailsFragment,
                                private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // When isSubmitting is false, the outer else shows the email_verify message and
                // none of the form is checked.
                if(fragment.isSubmitting) {
                    val isTermsAccepted = fragment.binding!!.checkboxConfirm.isChecked
                    val isTransferAccepted = fragment.binding!!.checkboxSecondConfirm.isChecked

                    // Either unchecked box gives the same check_box_confirmation message, and the
                    // terms box is checked first.
                    if(!isTermsAccepted) {
                        val ok = fragment.resources.getString(R.string.check_box_confirmation)
                        fragment.showSnackbar(ok)
                    } else if(!isTransferAccepted) {
                        val ok = fragment.resources.getString(R.string.check_box_confirmation)
                        fragment.showSnackbar(ok)
                    } else {
                        val phoneNumber = fragment.binding!!.etReferenceMobile.text.toString().trim()
                        // Fields are checked in the order email, reference name, reference mobile,
                        // and only the first empty one gets an error, so an empty email and an
                        // empty name show just the email error.
                        if (fragment.binding!!.etEmail.text.toString().trim().isEmpty()) {
                            fragment.binding!!.etEmail.error = fragment.resources.getString(R.string.enter_email)
                        } else if (fragment.binding!!.etReferenceName.text.toString().trim().isEmpty()) {
                            fragment.binding!!.etReferenceName.error = fragment.resources.getString(R.string.ref_name_required)
                        } else if (phoneNumber.isEmpty()) {
                            fragment.binding!!.etReferenceMobile.error = fragment.resources.getString(R.string.ref_number_required)
                        } else if (PhoneValidator.isValidPhone(phoneNumber)) {
                            // Disables submit so repeated taps cannot send a second request.
                            fragment.binding!!.btnSubmitApplication.isEnabled = false

                            val incomeRangeIndex = fragment.binding!!.spinnerIncomeRange.selectedItemPosition
                            val maritalStatusIndex = fragment.binding!!.spinnerMaritalStatus.selectedItemPosition
                            val employmentTypeIndex = fragment.binding!!.spinnerIncomeType.selectedItemPosition

                            // Spinner positions are -1 when nothing is selected, and these checks
                            // turn that, or a position beyond the list, into an
                            // IllegalStateException that is not caught here.
                            if (incomeRangeIndex < 0 || incomeRangeIndex >= fragment.incomeRangeList.size) {
                                throw IllegalStateException("Invalid income range selected")
                            }
                            if (maritalStatusIndex < 0 || maritalStatusIndex >= fragment.maritalList.size) {
                                throw IllegalStateException("Invalid marital status selected")
                            }
                            if (employmentTypeIndex < 0 || employmentTypeIndex >= fragment.empTypeList.size) {
                                throw IllegalStateException("Invalid employment type selected")
                            }

                            // The casts require each list to hold the matching item type, and any
                            // other type throws ClassCastException.
                            val incomeRange = fragment.incomeRangeList[incomeRangeIndex] as MonthlyIncomeRangeItem
                            val maritalStatus = (fragment.maritalList[maritalStatusIndex] as MaritalStatusItem)
                            val employmentType = (fragment.empTypeList[employmentTypeIndex] as EmploymentTypeItem)

                            // Income is always sent as "RANGE" with the chosen item's bounds, so
                            // an item with min 25000 and max 50000 gives IncomeValue(25000,
                            // 50000).
                            val customer = CustomerData(
                                fragment.binding!!.etEmail.text.toString().trim(),
                                employmentType.type,
                                AnnualIncomeData(
                                    "RANGE",
                                    IncomeValue(incomeRange.min, incomeRange.max)
                                ),
                                maritalStatus.type
                            )

                            // A null spinner selection becomes an empty string instead of failing,
                            // and the application carries exactly one reference, built from the
                            // name, the relation spinner and the trimmed mobile.
                            val application = ApplicationData(
                                fragment.binding!!.spinnerLoanPurpose.selectedItem?.toString() ?: "",
                                listOf(
                                    References(
                                        fragment.binding!!.etReferenceName.text.toString().trim(),
                                        fragment.binding!!.spinnerRelationWithReference.selectedItem?.toString() ?: "",
                                        fragment.binding!!.etReferenceMobile.text.toString().trim()
                                    )
                                )
                            )

                            // The fragment's authToken goes with the request, and this listener
                            // does not handle the result.
                            fragment.viewModel.updatePersonalInfo(fragment.authToken, FullRequest(customer, application))

                        } else {
                            Snackbar.make(fragment.binding!!.root, fragment.resources.getString(R.string.enter_valid_mobile), Snackbar.LENGTH_SHORT).show()
                        }
                    }

                } else {
                    val ok = fragment.resources.getString(R.string.email_verify)
                    fragment.showSnackbar(ok)
                }
            }
            else -> {
                // Unlike the submit path, the email is not trimmed, but isBlank still rejects
                // input that is only whitespace.
                val emailText = fragment.binding!!.etEmail.text.toString()
                if (emailText.isBlank()) {
                    val ok = fragment.resources.getString(R.string.enter_email)
                    fragment.showSnackbar(ok)
                } else {
                    // The button is disabled and the loading dialog shown before the call, so a
                    // second tap cannot send a duplicate verification.
                    fragment.binding!!.btnVerifyEmail.isEnabled = false
                    fragment.loadingDialog.showDialog()
                    fragment.viewModel.emailValidation(fragment.authToken, emailText)
                }
            }
        }
    }
}
