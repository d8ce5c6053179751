package com.torlano.utils;

import retrofit2.http.GET;

public interface RootService {

    /**
     * Suspend-style call: the String result comes back through the continuation.
     */
    @GET("/")
    Object fetchRoot(dd.c_2<? super String> continuation);
}
