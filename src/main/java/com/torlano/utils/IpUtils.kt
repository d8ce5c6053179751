/*
 * Fetches the device's public IP address by trying a fixed list of lookup services in order and
 * returning the first answer. No request is sent unless the active network reports both internet
 * and validated capabilities. Each attempt is limited to 8 seconds and runs on the IO dispatcher.
 * Every attempt failing is reported once and yields null.
 */
package com.torlano.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object IpUtils {
    /*
     * Purpose: Iterates through a list of IP services (ipify, checkip) to retrieve the public IP.
     */
    suspend fun getPublicIp(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork ?: return null
        val caps = cm.getNetworkCapabilities(net) ?: return null

        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) return null

        for (service in ipServices) {
            try {
                // A timeout makes this null rather than throwing, and the loop moves on to the
                // next service. With four entries, the worst case is about 32 seconds.
                val ip = withTimeoutOrNull(8000L) {
                    fetchFromService(service)
                }
                if (ip != null) return ip
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the caller's coroutine cancellation is not
                // swallowed like an ordinary service failure.
                throw e
            } catch (e: Exception) { /* try next service */
            }
        }

        AppLog.reportError(
            "IP Fetch Error: All services failed, Tried ${ipServices.size} services",
            "ip_fetch_failed"
        )

        return null
    }


    suspend fun fetchFromService(service: IpService): String? =
        withContext(Dispatchers.IO) {
            // fetchIp replaces the shared builder's base URL on each call. Retrofit requires base
            // URLs to end in "/".
            fetchIp(service)
        }

    private val ipServices = listOf(
        IpService("https://api.ipify.org/", "ipify"),
        IpService("https://checkip.amazonaws.com/", "checkip"),
        // Duplicated list
        IpService("https://api.ipify.org/", "ipify"),
        IpService("https://checkip.amazonaws.com/", "checkip")
    )

    /**
     * These builders are shared objects: one carries a Gson converter for JSON bodies and the
     * other a scalars converter for plain string bodies.
     */
    val gsonRetrofitBuilder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())

    val scalarRetrofitBuilder = Retrofit.Builder().addConverterFactory(ScalarsConverterFactory.create())
}
