/*
 * Asks a public-IP service for the caller's address, parsed from its JSON reply.
 */
package com.torlano.utils

import retrofit2.http.GET

interface PublicIpService {
    @GET("?format=json")
    suspend fun fetchPublicIp(): PublicIpResponse
}

// The JSON answer, {"ip": "..."}.
data class PublicIpResponse(val ip: String?)
