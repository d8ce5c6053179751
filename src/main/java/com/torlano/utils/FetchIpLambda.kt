/*
 * Resolves a public IP address from an IpService: "checkip" returns trimmed plain text, and
 * "ipify" returns the ip field of a JSON reply.
 */
package com.torlano.utils

suspend fun fetchIp(ipService: IpService): String? {
    val retrofit =
        if (ipService.name == "checkip") {
            // checkip answers with plain text
            IpUtils.scalarRetrofitBuilder.baseUrl(ipService.baseUrl).build()
        } else {
            // Other services answer with JSON
            IpUtils.gsonRetrofitBuilder.baseUrl(ipService.baseUrl).build()
        }

    return if (ipService.name == "ipify") {
        val service = retrofit.create(PublicIpService::class.java)
        service.fetchPublicIp().ip
    } else if (ipService.name == "checkip") {
        val service = retrofit.create(RootService::class.java)
        service.fetchRoot().trim()
    } else {
        // Any other name builds a Gson Retrofit but returns null without making a request.
        null
    }
}
