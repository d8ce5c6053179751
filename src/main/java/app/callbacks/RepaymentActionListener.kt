/*
 * Handles the two buttons on the repayment screen, using the activity's loanRepaymentModel. Mode 0
 * opens ActivityRepaymentSummary with the model in the "loan_data" extra, or shows a Toast when
 * the model is null. Other modes show an error dialog when payment cannot be made. Otherwise they
 * disable the pay button, show the loading dialog and ask the view model for the pay-in response.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.torlano.R
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.utils.ErrorDialogFragment
import helpers.BundleUtils

// mode 0 opens the repayment summary, any other mode starts the payment
class RepaymentActionListener(
    private val activityRepayment: ActivityRepayment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val loanRepaymentModel = activityRepayment.loanRepaymentModel
                if (loanRepaymentModel != null) {
                    val intent = Intent(activityRepayment, ActivityRepaymentSummary::class.java)
                    // Passing the model through putExtra requires loanRepaymentModel to be
                    // Parcelable or Serializable.
                    intent.putExtra("loan_data", loanRepaymentModel)
                    activityRepayment.startActivity(intent)
                } else {
                    Toast.makeText(activityRepayment, "Loan data not available", Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Only an explicit false counts here: a null model, null loanDetails or null
                // isEmiDueCreated all go straight on to the payment request.
                val isEmiDueNotCreated =
                    activityRepayment.loanRepaymentModel?.loanDetails?.isEmiDueCreated == false
                if (isEmiDueNotCreated) {
                    // Payment is blocked only when no EMI due has been created and there is no
                    // pre-closure amount; for example, isEmiDueCreated false with preClosureAmount
                    // set still goes on to pay.
                    if (activityRepayment.loanRepaymentModel?.loanDetails?.preClosureAmount == null) {
                        (activityRepayment.binding.btnMakePayment as MaterialButton).isEnabled = true
                        // The button is enabled before the dialog, so it can be tapped again after
                        // the dialog closes.
                        val message = activityRepayment.resources.getString(R.string.cannot_pay)
                        val messageTitle =
                            activityRepayment.resources.getString(R.string.oops_something_went_wrong)
                        val onRetryClick = androidx.room.f_2(12)
                        val errorDialog = ErrorDialogFragment()
                        val bundle = BundleUtils.createBundle("attemptsLeft", 4, "message", message)
                        bundle.putString("messageTitle", messageTitle)
                        bundle.putInt("currentAttempt", 1)
                        errorDialog.arguments = bundle
                        errorDialog.onRetryClick = onRetryClick
                        errorDialog.show(activityRepayment.supportFragmentManager, "OtpErrorDialog")
                        return
                    }
                }
                (activityRepayment.binding.btnMakePayment as MaterialButton).isEnabled = false

                activityRepayment.loadingDialog.showDialog()
                activityRepayment.viewModel.getPayInResponse(activityRepayment.authToken)
            }
        }
    }

}
