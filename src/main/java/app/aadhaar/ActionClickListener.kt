/*
 * One click listener serves three screens, picked by type. Type 0 starts a face capture from
 * SelfieFragment, type 1 starts a loan repayment from ActivityRepaymentSummary, and any other type
 * forwards a statement row click to StatementAdapter. Because context and item are typed Any?,
 * each branch casts them to what it expects, so a caller must pair the type with matching objects
 * or the cast throws ClassCastException. Type 0 hands control to FaceCaptureResultHandler, which
 * receives the capture result.
 */
package app.aadhaar

import ai.syvevia.faceclient.config.DTFaceConfig
import ai.syvevia.faceclient.ui.DTFaceActivity
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.adapter.StatementAdapter
import com.torlano.R
import com.torlano.models.LoanContent
import com.torlano.models.LoanRepaymentModel
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.utils.ErrorDialogFragment
import java.util.UUID
import android.net.NetworkCapabilities

class ActionClickListener : View.OnClickListener {

    val type: Int
    /**
     * Holds a SelfieFragment for type 0, a nullable LoanRepaymentModel for type 1, and a
     * StatementAdapter otherwise.
     */
    val context: Any?
    val item: Any?

    constructor(type: Int, context: Any?, item: Any?) {
        this.type = type
        this.context = context
        this.item = item
    }

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val fragment = this.context as SelfieFragment
                // For type 0 the item is a String, and it is passed unchanged to
                // FaceCaptureResultHandler.
                val uniqueId = this.item as String
                val checked = fragment.binding!!.checkBox.isChecked

                // Generate unique request ID
                val requestId = UUID.randomUUID().toString()

                // Configure DTFace settings
                val config = DTFaceConfig().apply {
                    clientRefId = requestId
                }

                // An unchecked confirmation box stops here, before any connectivity check or
                // capture.
                if (!checked) {
                    Toast.makeText(fragment.activity, fragment.resources.getString(R.string.check_box_confirmation), Toast.LENGTH_SHORT).show()
                    return
                }

                val connectivityManager = fragment.requireActivity().getSystemService("connectivity") as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork == null) {
                    ua.j_2.f(fragment.binding!!.root, fragment.resources.getString(R.string.no_internet_connection), -1).g()
                    return
                }
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (networkCapabilities == null || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    ua.j_2.f(fragment.binding!!.root, fragment.resources.getString(R.string.no_internet_connection), -1).g()
                    return
                }
                // The button is disabled before the capture starts so it cannot launch a second
                // one. FaceCaptureResultHandler turns it back on in its failure paths.
                fragment.binding!!.button.isEnabled = false
                DTFaceActivity.start(fragment.activity, config, FaceCaptureResultHandler(fragment, uniqueId))
            }
            1 -> {
                val loanRepaymentModel = this.context as LoanRepaymentModel?
                val fragmentActivity = this.item as ActivityRepaymentSummary
                val loanDetailsRepayment = loanRepaymentModel?.loanDetails
                // The error dialog appears only when loan details exist, isEmiDueCreated is
                // exactly false and preClosureAmount is null. Null details, or an isEmiDueCreated
                // that is null or true, go straight to payment.
                if (loanDetailsRepayment != null && loanDetailsRepayment.isEmiDueCreated == false) {

                    val details = loanRepaymentModel?.loanDetails
                    if ((details?.preClosureAmount) == null) {
                        fragmentActivity.binding.btnMakePayment.isEnabled = true
                        val message = fragmentActivity.resources.getString(R.string.cannot_pay)
                        val messageTitle = fragmentActivity.resources.getString(R.string.oops_something_went_wrong)
                        val dialog = ErrorDialogFragment()
                        val bundle = Bundle()
                        // ErrorDialogFragment reads these values under these keys. The retry
                        // callback is empty.
                        bundle.putInt("attemptsLeft", 4)
                        bundle.putString("message", message)
                        bundle.putString("messageTitle", messageTitle)
                        bundle.putInt("currentAttempt", 1)
                        dialog.arguments = bundle
                        dialog.onRetryClick = {}
                        dialog.n(fragmentActivity.supportFragmentManager, "OtpErrorDialog")
                        return
                    }
                }
                // The payment path disables the button and shows the loading dialog before
                // requesting the pay-in response with the activity's auth token.
                fragmentActivity.binding.btnMakePayment.isEnabled = false
                fragmentActivity.loadingDialog.showDialog()
                fragmentActivity.viewModel.getPayInResponse(fragmentActivity.authToken)
            }
            else -> {
                (this.context as StatementAdapter).onItemClick(this.item as LoanContent)
            }
        }
    }
}
