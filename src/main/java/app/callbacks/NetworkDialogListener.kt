/*
 * Reacts to a button on the activity's dialogs, and the mode picks the action. Mode 0 dismisses
 * the dialog and checks connectivity again: it calls onNetworkRestored when a validated internet
 * network exists and shows the no-internet dialog again when none does. Mode 1 closes the task,
 * and other modes close screens according to the activity's security level.
 */
package app.callbacks

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torlano.ui.SecureBaseActivity
import app.security.detection.DetectionResult

class NetworkDialogListener(
    private val activity: SecureBaseActivity,
    private val mode: Int
) : DialogInterface.OnClickListener {

    /**
     * The DetectionResult is not stored; this constructor only selects mode 2, the security-level
     * branch.
     */
    constructor(activity: SecureBaseActivity, detection: DetectionResult) : this(activity, 2)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()

                // check the internet connectivity again before showing dialog
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.getActiveNetwork()
                // hasNetwork is true only when an active network exists and its capabilities
                // include both INTERNET and VALIDATED; a missing network or missing capabilities
                // gives false.
                val hasNetwork = activeNetwork?.let {
                    val caps = connectivityManager.getNetworkCapabilities(it)
                    caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } == true

                if (hasNetwork) {
                    activity.onNetworkRestored()
                } else {
                    // Because the dialog comes back while the device is still offline, each tap
                    // repeats the check until a connection is found.
                    activity.showNoInternetDialog()
                }
            }

            1 -> {
                activity.finishAffinity()
            }

            else -> {
                when (activity.getSecurityLevel()) {

                    // MEDIUM finishes only this activity. HIGH and CRITICAL finish the whole
                    // task, and other levels do nothing.
                    SecurityLevel.MEDIUM -> {
                        activity.finish()
                    }
                    SecurityLevel.HIGH -> {
                        activity.finishAffinity()
                    }

                    SecurityLevel.CRITICAL -> {
                        activity.finishAffinity()
                    }

                    else -> Unit
                }
            }
        }
    }
}
