/*
 * Declares the two POST calls that a Retrofit client makes to the liveness server: one fetches the
 * liveness configuration, and the other submits a capture for checking. Each method returns an
 * unstarted Call whose body Retrofit converts to the response model.
 */
package app.api;

import ai.syvevia.faceclient.model.FLFMRequestModel;
import ai.syvevia.faceclient.model.FLFMResponseModel;
import ai.syvevia.faceclient.model.LivenessConfigRequestModel;
import ai.syvevia.faceclient.model.LivenessConfigResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The liveness server's API; both calls carry Basic client credentials. */
public interface FaceApi {

    /**
     * The path has no leading slash, so it resolves against the base URL of whichever Retrofit
     * instance creates this service.
     */
    @POST("v1/liveness/config")
    Call<LivenessConfigResponseModel> requestLivenessConfig(@Header("Authorization") String authorization,
                                                            @Body LivenessConfigRequestModel body);

    @POST("v1/liveness/check")
    Call<FLFMResponseModel> submitLiveness(@Header("Authorization") String authorization,
                                           @Body FLFMRequestModel body);
}
