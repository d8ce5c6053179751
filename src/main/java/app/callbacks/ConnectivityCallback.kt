package app.callbacks

import android.net.ConnectivityManager
import android.net.Network
import com.torlano.ui.SecureBaseActivity

/**
 * Network callback of a SecureBaseActivity (kind 0). The system calls it off the main thread, so
 * each event is passed to the activity on its UI thread: a network with internet restores the
 * screen; losing it marks the screen offline and shows the no-internet dialog, as onResume does,
 * so that the network's return (onNetworkRestored) takes the dialog away.
 */
class ConnectivityCallback(
    val kind: Int,
    val activity: SecureBaseActivity
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        activity.runOnUiThread { activity.onNetworkRestored() }
    }

    override fun onLost(network: Network) {
        activity.runOnUiThread {
            if (activity.isConnected) {
                activity.isConnected = false
                activity.showNoInternetDialog()
            }
        }
    }
}
