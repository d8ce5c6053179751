/*
 * Handles the OTP button on the loan agreement screen. With mode 0 it asks the activity's view
 * model for a code only when the active network is validated for internet access and the button
 * still shows the get_code text, and it shows a Snackbar when offline. Any other mode starts the
 * OTP listener and requests the code again without checking the network. Both paths show the
 * loading dialog before calling generateOTP with the auth token.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.ui.LoanAggrementActivity

// mode 0 requests a code when online, any other mode resends it
class LoanAgreementClickListener(
    private val loanAggrementActivity: LoanAggrementActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = loanAggrementActivity
        when (mode) {
            0 -> {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork: Network? = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val caps: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(activeNetwork)
                    // Both INTERNET and VALIDATED are required, so a network that is connected but
                    // not yet confirmed to reach the internet counts as offline and gets the
                    // Snackbar.
                    if (caps != null &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    ) {
                        // The button text is compared with the localized get_code string; when it
                        // shows anything else, the click does nothing and no Snackbar appears.
                        if (activity.binding.btnGetCode.text == activity.resources.getString(R.string.get_code)) {
                            activity.loadingDialog.showDialog()
                            val token = activity.authToken
                            if (token != null) {
                                activity.viewModel.generateOTP(token)
                                return
                            }
                        }
                        return
                    }
                }
                val message = activity.resources.getString(R.string.no_internet_connection)
                val root = activity.binding.root
                Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
            }
            else -> {
                // Resending skips the connectivity check that mode 0 makes.
                activity.startOtpListener()
                activity.loadingDialog.showDialog()
                val token = activity.authToken
                if (token != null) {
                    activity.viewModel.generateOTP(token)
                }
            }
        }
    }

}
