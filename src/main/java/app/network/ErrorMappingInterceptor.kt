/*
 * Stamps each request with a JSON content type, a fresh request ID and an app version header, then
 * watches the call. A 401 response posts BackgroundTask to the main thread and is still returned.
 * Any exception is mapped to a short error type and wrapped with the request ID, endpoint and
 * method. That wrapped exception is reported to Sentry with the stored user ID, and the failure is
 * rethrown as one generic IOException that keeps the original as its cause.
 */
package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torlano.utils.BackgroundTask
import com.torlano.utils.DetailedException
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import io.sentry.Sentry
import java.io.EOFException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.UUID
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Interceptor
import okhttp3.Response
import preferences.PreferenceStore

class ErrorMappingInterceptor(
    val context: Context,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val empty = chain.request()
        // A new UUID for each call links the header the server receives to the ID in the error
        // message and metadata.
        val requestId: String = UUID.randomUUID().toString()
        val request = empty.newBuilder()
            .header("Content-Type", "application/json")
            .header("request-id", requestId)
            .header("X-App-Version", "1")
            .method(empty.method, empty.body)
            .build()
        val apiEndpoint = request.url.encodedPath
        var errorType: String

        try {
            val proceed = chain.proceed(request)
            if (proceed.code == 401) {
                val baseContext = context
                val mainLooper = Looper.getMainLooper()
                // Posting to the main looper runs BackgroundTask later on the main thread, so this
                // network thread returns the 401 response without waiting.
                Handler(mainLooper).post(BackgroundTask(baseContext, 0))
            }
            return proceed
        } catch (e: Exception) {
            // Subclasses are checked before their parent types
            when (e) {
                is ConnectException -> {
                    errorType = "connection_refused"
                }
                is NoRouteToHostException -> {
                    errorType = "no_route_to_host"
                }
                is PortUnreachableException -> {
                    errorType = "port_unreachable"
                }
                is SocketTimeoutException -> {
                    errorType = "timeout"
                }
                is SocketException -> {
                    val containsIgnoreCase =
                        e.message?.contains("Connection reset", true) == true
                    if (containsIgnoreCase) {
                        errorType = "connection_reset"
                    } else {
                        errorType = "socket_error"
                    }
                }
                is UnknownHostException -> {
                    errorType = "dns_failed"
                }
                is UnknownServiceException -> {
                    errorType = "unknown_service"
                }
                is SSLHandshakeException -> {
                    errorType = "ssl_handshake_error"
                }
                is SSLPeerUnverifiedException -> {
                    errorType = "ssl_peer_unverified"
                }
                is SSLException -> {
                    errorType = "ssl_error"
                }
                is MalformedURLException -> {
                    errorType = "invalid_url"
                }
                is ProtocolException -> {
                    errorType = "protocol_error"
                }
                is URISyntaxException -> {
                    errorType = "invalid_uri"
                }
                is EOFException -> {
                    errorType = "unexpected_eof"
                }
                is InterruptedIOException -> {
                    errorType = "io_interrupted"
                }
                is IOException -> {
                    errorType = "io_error"
                }
                else -> {
                    errorType = "network_error"
                }
            }
            // Example: a SocketTimeoutException with message "timeout" and no cause gives
            // "timeout, error: timeout cause:N/A [Request ID: <id>]".
            val errorTypeDisplay = errorType.replace("_", " ")
            val causeMessage = if (e.cause == null) "N/A" else e.cause.toString()
            val formattedMessage =
                "$errorTypeDisplay, error: ${e.localizedMessage} cause:$causeMessage [Request ID: $requestId]"
            val metadata = mapOf(
                "Request ID" to requestId,
                "api_endpoint" to apiEndpoint,
                "http_method" to request.method,
                "error_type" to errorType
            )
            val exception = DetailedException(formattedMessage, "Network", metadata, e)

            // Reporting must never hide the original network failure
            try {
                val context = AppLog.appContext
                // The user ID is read through the context held by AppLog, not through this
                // interceptor's own context.
                val userId = PreferenceStore(context).getString("userId")
                Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
            } catch (sentryError: Exception) {
            }
            // Callers see the same message for every kind of failure, while the specific type
            // stays in the cause and in the report.
            throw IOException("Unstable Network Connection", e)
        }
    }
}
