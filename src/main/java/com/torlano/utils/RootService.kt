package com.torlano.utils

import retrofit2.http.GET

interface RootService {

    /**
     * Suspend call: the String result is returned.
     */
    @GET("/")
    suspend fun fetchRoot(): String
}
