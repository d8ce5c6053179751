package com.torlano.models

/**
 * An encrypted request or response body: the AES-GCM ciphertext, its IV and the RSA-wrapped AES
 * key, each Base64.
 */
data class EncryptedReqResDto(
    val encryptedData: String,
    val encryptedIv: String,
    val encryptedKey: String,
)
