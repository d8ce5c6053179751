/*
 * A single GET that returns an AppUpdate and sends no xcc-auth header.
 */
package app.network

import com.torlano.models.AppUpdate
import retrofit2.Response
import retrofit2.http.GET

interface AppVersionApi {
    @GET("auth/app-version")
    suspend fun fetchAppVersion(): Response<AppUpdate>
}
