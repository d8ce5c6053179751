package com.torlano.models

/**
 * auth/ssl-config: the certificate pins (sha256/ plus Base64) the app stores for its API host.
 */
data class SslConfigResponse(
    val success: Boolean = false,
    val configData: ConfigData? = null,
) {
    data class ConfigData(
        val sslPinLeaf: String? = null,
        val sslPinIntermediate: String? = null,
    )
}
