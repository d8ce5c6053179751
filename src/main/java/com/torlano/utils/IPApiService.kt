package com.torlano.utils

import retrofit2.http.GET

/** A public-IP service that answers its root path with the caller's address as plain text. */
interface IPApiService {
    @GET("/")
    suspend fun getIp(): String
}
