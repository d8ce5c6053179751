/*
 * Handles the two click actions of the CKYC screen. Case 0 checks for a validated internet
 * connection and requests an OTP only while the code button still shows the get-code text. Any
 * other index restarts the resend timer and requests the OTP again, without the connectivity
 * check. Both paths show the activity's loading dialog before calling generateOTP on its view
 * model.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.torlano.R
import com.torlano.ui.ActivityCKYC
import ua.j_2

/**
 * Click handlers of [ActivityCKYC]; [caseIndex] selects which one runs.
 */
class CkycClickListener(
    val activity: ActivityCKYC,
    val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(p1: View?) {
        when (caseIndex) {
            0 -> {
                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                // Counts as connected only when an active network exists and its capabilities
                // report both internet and validated; a null network or null capabilities gives
                // false through the == true comparison.
                val isConnected =
                    network != null && cm.getNetworkCapabilities(network)?.run {
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    } == true
                if (!isConnected) {
                    val message = activity.resources.getString(R.string.no_internet_connection)
                    j_2.f(
                        activity.binding.root,
                        message,
                        -1,
                    ).g()
                    return
                }

                // Compared against the localized get_code string, so a button showing any other
                // text makes this click do nothing.
                if (activity.binding.btnGetCode.text == activity.resources.getString(
                        R.string.get_code,
                    )
                ) {
                    activity.loadingDialog.showDialog()
                    activity.authToken?.let { token ->
                        activity.viewModel.generateOTP(token)
                    }
                }
            }

            else -> {
                activity.startResendTimer()
                activity.loadingDialog.showDialog()
                activity.authToken?.let { token ->
                    activity.viewModel.generateOTP(token)
                }
            }
        }
    }
}
