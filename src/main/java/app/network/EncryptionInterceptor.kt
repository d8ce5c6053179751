/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies around an OkHttp call,
 * using the keys held by CryptoHelper. Both steps need CryptoHelper to be initialized with both
 * keys, and both are skipped for paths that EncryptionRules excludes. Requests are also left plain
 * for the skipped methods. A response whose JSON has all three encrypted fields is replaced by its
 * decrypted text, and any other response keeps its body text.
 */
package app.network

import com.google.gson.Gson
import com.torlano.models.EncryptedReqResDto
import com.torlano.utils.CryptoHelper
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class EncryptionInterceptor : Interceptor {

    val gson = Gson()
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val urlStr = request.url.toString()
        val method = request.method
        // The method is upper-cased with Locale.ROOT, so a lower-case "get" still matches
        // skipMethods whatever the device locale is.
        val isGetLikeOrSkipPath = method.uppercase(Locale.ROOT) in EncryptionRules.skipMethods ||
            shouldSkipEncryption(urlStr)

        if (!isGetLikeOrSkipPath && CryptoHelper.isInitialized &&
            CryptoHelper.publicKey != null && CryptoHelper.privateKey != null) {
            val requestBody = request.body
            if (requestBody != null) {
                try {
                    val buffer = Buffer()
                    // A RequestBody exposes its content through writeTo, so it is copied into a
                    // buffer and read back as UTF-8.
                    requestBody.writeTo(buffer)
                    val payload = buffer.readUtf8()
                    if (!payload.isBlank()) {
                        val encrypted = CryptoHelper.encryptPayload(payload)
                        // The triple's first and third parts fill the first two DTO arguments, and
                        // its second part fills the last one.
                        val encryptedReq = EncryptedReqResDto(
                            encrypted.first,
                            encrypted.third,
                            encrypted.second
                        )
                        val jsonBody = gson.toJson(encryptedReq)
                        val encryptedRequestBody = jsonBody.toRequestBody(jsonMediaType)
                        request = request.newBuilder().method(request.method, encryptedRequestBody).build()
                    }
                } catch (e: Exception) {
                    // Wrapping the failure as an IOException makes the call fail before proceed is
                    // reached, so the body is never sent unencrypted.
                    throw IOException("Request encryption failed", e)
                }
            }
        } else if (!isGetLikeOrSkipPath) {
            // CryptoHelper not ready
        }

        val response = chain.proceed(request)
        // Only successful responses are decrypted, so error bodies reach the caller as sent. The
        // method is not checked here, so a GET response can still be decrypted.
        return if (shouldSkipEncryption(urlStr) || !CryptoHelper.isInitialized ||
            CryptoHelper.publicKey == null || CryptoHelper.privateKey == null ||
            !response.isSuccessful) {
            response
        } else {
            val responseBody = response.body
            if (responseBody != null) {
                // string() consumes the body, so each branch below builds a new body from bodyStr.
                val bodyStr = responseBody.string()
                try {
                    val responseJson = JSONObject(bodyStr)
                    // optString gives an empty string for a missing key, so the blank checks treat
                    // absent fields the same as empty ones.
                    val encryptedData = responseJson.optString("encryptedData")
                    val encryptedIv = responseJson.optString("encryptedIv")
                    val encryptedKey = responseJson.optString("encryptedKey")

                    if (!encryptedData.isBlank() && !encryptedIv.isBlank() && !encryptedKey.isBlank()) {
                        val decrypted = CryptoHelper.decryptPayload(encryptedKey, encryptedIv, encryptedData)
                        val decryptedResponseBody = decrypted.toResponseBody(jsonMediaType)
                        response.newBuilder().body(decryptedResponseBody).build()
                    } else {
                        // The consumed body is put back unchanged
                        val responseBodyObj = bodyStr.toResponseBody(response.body?.contentType())
                        response.newBuilder().body(responseBodyObj).build()
                    }
                } catch (jsonError: Exception) {
                    val responseBodyObj = bodyStr.toResponseBody(response.body?.contentType())
                    response.newBuilder().body(responseBodyObj).build()
                }
            } else {
                response
            }
        }
    }

    private fun shouldSkipEncryption(url: String): Boolean {
        val path = EncryptionRules.normalizePath(url)
        return path in EncryptionRules.skipPaths ||
            EncryptionRules.matchesAnyPath(path, EncryptionRules.skipPathPatterns)
    }
}
