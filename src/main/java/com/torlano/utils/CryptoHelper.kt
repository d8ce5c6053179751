/*
 * Performs hybrid encryption: each payload gets a fresh 256-bit AES key and a 12-byte IV for
 * AES-GCM with a 128-bit tag, and that key is then wrapped with RSA-OAEP using SHA-256. Every
 * output travels as a Base64 string. encryptPayload needs publicKey and decryptPayload needs
 * privateKey; both have private setters, and a null key makes the call throw SecurityException
 * before any work.
 */
package com.torlano.utils

import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

object CryptoHelper {
    /**
     * MGF1 is pinned to SHA-256 explicitly; with the provider default it may be SHA-1 for this
     * transformation, and the two sides would then fail to unwrap each other's keys.
     */
    private val oaepParams = OAEPParameterSpec(
        "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT
    )

    @Volatile var isInitialized = false
        private set

    @Volatile var publicKey: PublicKey? = null
        private set
    @Volatile var privateKey: PrivateKey? = null
        private set

    /**
     * Encrypts a string using AES-GCM with a random 12-byte IV.
     * Returns the Base64-encoded ciphertext and IV.
     */
    fun encryptAes(plainText: String, key: SecretKey): Pair<String, String> {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        }
        // GCM appends the 16-byte tag to the ciphertext: a 5-byte plaintext such as hello yields
        // 21 bytes, which encode to 28 Base64 characters.
        val encrypted = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        return Pair(
            Base64.getEncoder().encodeToString(encrypted),
            Base64.getEncoder().encodeToString(iv)
        )
    }

    /**
     * Decrypts a Base64-encoded AES-GCM payload using the Base64-encoded IV.
     */
    fun decryptAes(encryptedPayload: String, iv: String, key: SecretKeySpec): String {
        val ivBytes = Base64.getDecoder().decode(iv)
        val encryptedBytes = Base64.getDecoder().decode(encryptedPayload)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, ivBytes))
        }
        // A wrong key or IV, or altered ciphertext, fails the tag check here and throws instead of
        // returning garbage.
        val decrypted = cipher.doFinal(encryptedBytes)
        return String(decrypted, Charsets.UTF_8)
    }

    fun encryptPayload(payload: String): Triple<String, String, String> {
        val pk = publicKey ?: throw SecurityException(
            "Crypto not initialized or public key missing. Call Crypto.init() first."
        )
        try {
            val aesKey = generateAesKey()
            val (encryptedBase64, ivBase64) = encryptAes(payload, aesKey)
            val encryptedAESKey = encryptRsa(aesKey.encoded, pk)
            // The order is ciphertext, wrapped key, IV, which differs from the parameter order of
            // decryptPayload.
            return Triple(encryptedBase64, encryptedAESKey, ivBase64)
        } catch (e: SecurityException) {
            throw e
        } catch (e: Exception) {
            throw SecurityException("Encryption failed: ${e.message}", e)
        }
    }

    fun decryptPayload(encryptedAESKey: String, encryptedIv: String, encryptedPayload: String): String {
        val pk = privateKey ?: throw SecurityException(
            "Crypto not initialized or private key missing. Call Crypto.init() first."
        )
        try {
            val rawKey = decryptRsa(encryptedAESKey, pk)
            return decryptAes(encryptedPayload, encryptedIv, SecretKeySpec(rawKey, "AES"))
        } catch (e: SecurityException) {
            throw e
        } catch (e: Exception) {
            throw SecurityException("Decryption failed: ${e.message}")
        }
    }

    private fun decryptRsa(
        encryptedKey: String,
        key: PrivateKey
    ): ByteArray {
        val decodedKey = Base64.getDecoder().decode(encryptedKey)
        return Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
            init(Cipher.DECRYPT_MODE, key, oaepParams)
        }.doFinal(decodedKey)
    }

    private fun encryptRsa(
        bytes: ByteArray,
        key: PublicKey
    ): String {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply {
            init(Cipher.ENCRYPT_MODE, key, oaepParams)
        }
        // The output length equals the RSA modulus size, for example 256 bytes and 344 Base64
        // characters with a 2048-bit key; OAEP with SHA-256 allows up to 190 bytes there, so the
        // 32-byte AES key fits.
        val encryptedKeyBytes = cipher.doFinal(bytes)
        return Base64.getEncoder().encodeToString(encryptedKeyBytes)
    }

    private fun generateAesKey(): SecretKey {
        val keyGen = KeyGenerator.getInstance("AES").apply { init(256, SecureRandom()) }
        return keyGen.generateKey()
    }
}
