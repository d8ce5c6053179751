package com.torlano.utils;

import retrofit2.http.GET;

public interface PublicIpService {
    /**
     * Relative path, so the base URL given to Retrofit decides which host is asked.
     */
    @GET("?format=json")
    public Object fetchPublicIp(dd.c_2<Object> continuation);
}
