package app.network

import android.content.Context
import com.torlano.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the HTTP stack of the loan API and the three services that ApiRepository wraps:
 *
 *     val client = NetworkModule.okHttpClient(ErrorMappingInterceptor(context), EncryptionInterceptor())
 *     val retrofit = NetworkModule.retrofit(NetworkModule.baseUrl(context), client)
 *     ApiRepository(NetworkModule.kycLoanApi(retrofit), NetworkModule.appVersionApi(retrofit),
 *         NetworkModule.sslConfigApi(retrofit))
 */
object NetworkModule {

    /** System property that points the app at an API host, e.g. http://127.0.0.1:8080/ */
    const val BASE_URL_PROPERTY = "torlano.api.url"

    /**
     * The system property torlano.api.url when it is set, else the string resource api_base_url.
     * Retrofit needs it to end in "/".
     */
    @JvmStatic
    fun baseUrl(context: Context): String =
        System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.api_base_url)

    /**
     * The interceptors run in the order given. The app passes ErrorMappingInterceptor first, so it
     * adds the fixed headers and sees every failure below it, the encryption's included, and then
     * EncryptionInterceptor, which encrypts the body and decrypts the reply when CryptoHelper
     * holds keys.
     */
    @JvmStatic
    fun okHttpClient(vararg interceptors: Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()

    @JvmStatic
    fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @JvmStatic
    fun kycLoanApi(retrofit: Retrofit): KycLoanApi = retrofit.create(KycLoanApi::class.java)

    @JvmStatic
    fun appVersionApi(retrofit: Retrofit): AppVersionApi = retrofit.create(AppVersionApi::class.java)

    @JvmStatic
    fun sslConfigApi(retrofit: Retrofit): SslConfigApi = retrofit.create(SslConfigApi::class.java)
}
