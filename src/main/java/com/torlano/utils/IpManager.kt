package com.torlano.utils

object IpManager {
    var cachedPublicIp: String? = null

    /*
     * Purpose: Fetches public IP address using IpUtils and caches the result in memory.
     */
    suspend fun fetchAndCachePublicIp(context: android.content.Context) {
        val ip = IpUtils.getPublicIp(context)
        // A failed lookup stores "Unavailable", so cachedPublicIp is null only before the first
        // fetch.
        cachedPublicIp = ip ?: "Unavailable"
    }
}
