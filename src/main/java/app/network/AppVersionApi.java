package app.network;

import com.torlano.models.AppUpdate;
import retrofit2.Response;
import retrofit2.http.GET;

public interface AppVersionApi {
    /**
     * No xcc-auth header is declared, so this call carries no session token.
     */
    @GET("auth/app-version")
    Object fetchAppVersion(dd.c_2<? super Response<AppUpdate>> continuation);
}
