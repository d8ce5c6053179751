/*
 * Click handler for PermissionActivity whose selector chooses between closing the app and moving
 * the permission flow forward. Any nonzero selector first checks the network, then the
 * confirmation checkbox and the pending location flag, before the activity asks for the next
 * permission; each failed check shows a short Snackbar instead.
 */
package app.callbacks

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.ui.PermissionActivity

class NetworkCheckClickListener(val activity: PermissionActivity, val selector: Int) : View.OnClickListener {
    override fun onClick(p: View?) {

        when (selector) {
            // Selector 0 finishes this activity and those below it in the task that share its
            // affinity.
            0 -> activity.finishAffinity()
            else -> {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // Both capabilities are required; a null active network or null capabilities
                // yields false, so an offline device gets the no-internet message.
                val hasInternetCapability = activeNetwork?.let {
                    val capabilities = connectivityManager.getNetworkCapabilities(it)
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } ?: false

                if (hasInternetCapability) {
                    val checkBox = activity.binding.checkboxConfirm
                    if (checkBox.isChecked) {
                        // While a location request is pending, the tap does nothing.
                        if (!activity.isLocationPending) {
                            activity.requestNextPermission()
                        }
                }
                else {
                val message = activity.resources.getString(R.string.check_box_confirmation)
                // The Snackbar is anchored on the binding root, which this cast requires to be a
                // ConstraintLayout.
                val rootLayout = activity.binding.root as ConstraintLayout
                Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show()
            }
           } else {
               val message = activity.resources.getString(R.string.no_internet_connection)
               val rootLayout = activity.binding.root as ConstraintLayout
               Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show()
            }
        }



        }

    }
}
