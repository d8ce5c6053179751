/*
 * Retrofit service that reads the SSL configuration from the loan API.
 */
package app.network

import com.torlano.models.SslConfigResponse
import retrofit2.Response
import retrofit2.http.GET

interface SslConfigApi {
    /**
     * Returning Response means non-2xx replies arrive as values instead of thrown HttpExceptions.
     */
    @GET("auth/ssl-config")
    suspend fun fetchSslConfig(): Response<SslConfigResponse>
}
