package app.api;

import retrofit2.Retrofit;

/**
 * The face SDK's Retrofit instances, built on first use under this class's lock and shared by
 * every capture: the liveness-config client, the plain submit client and the submit client with
 * the retry interceptor.
 */
public final class CameraLifecycle {

    public static Retrofit launchConfigRetrofit;
    public static Retrofit defaultRetrofit;
    public static Retrofit retryRetrofit;

    private CameraLifecycle() {
    }
}
