package app.scheduler.constraints.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.scheduler.constraints.ConstraintController

/** Network constraints read from the platform's connectivity service: constrained while the active network has no internet. */
class NetworkCallbackController(private val connManager: ConnectivityManager) : ConstraintController<NetworkCapabilities?>() {
    override fun currentValue(): NetworkCapabilities? = connManager.getNetworkCapabilities(connManager.activeNetwork)

    override fun isConstrained(value: NetworkCapabilities?): Boolean =
        value == null || !value.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
