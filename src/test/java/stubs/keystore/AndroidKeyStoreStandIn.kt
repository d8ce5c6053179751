// Stand-in for the device's Android key store (a JCA provider named "AndroidKeyStore"), which
// Robolectric lacks: keys are made with the JDK's AES key generator and kept in memory for the run.
package stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object AndroidKeyStoreStandIn {
    /**
     * Shared by Store and AesGenerator: a key the generator makes is found by alias through the
     * KeyStore. Nothing clears the map, so keys last for the whole JVM, across tests.
     */
    private val keys = ConcurrentHashMap<String, SecretKey>()

    /** Registers the provider once; later calls do nothing. */
    @JvmStatic
    @Synchronized
    fun install() {
        // Looking the provider up by name makes repeated installs add nothing.
        // Security.addProvider would also refuse a second provider with the same name.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(StandInProvider())
        }
    }

    /**
     * Maps the KeyStore type AndroidKeyStore and the AES KeyGenerator to the classes below. The
     * JCA builds them from these class names by reflection, so they must stay public with
     * no-argument constructors.
     */
    private class StandInProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in of the Android key store") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /** The keys by alias. Loading reads nothing: the keys live as long as the process. */
    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is kept, so a present alias reports the time of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys are kept; any other Key type fails this cast with
            // ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) {
            throw UnsupportedOperationException("Encoded keys are not stored")
        }
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            throw UnsupportedOperationException("Certificates are not stored")
        }
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Copies the aliases first, so later inserts or deletes do not change the enumeration
         * handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Loading and storing do nothing, so KeyStore.load(null) succeeds and the map is left as
         * it is.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** Makes an AES key of the spec's size and keeps it under the spec's alias. */
    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) {
            throw UnsupportedOperationException("A KeyGenParameterSpec is needed")
        }

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other parameter type fails the cast with ClassCastException. The spec is kept
            // until engineGenerateKey reads it.
            spec = params as KeyGenParameterSpec
            this.random = random
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            throw UnsupportedOperationException("A KeyGenParameterSpec is needed")
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("Not initialized")
            val generator = KeyGenerator.getInstance("AES")
            // getKeySize is -1 when the spec sets no size, so 256 is used; a spec with
            // setKeySize(128) yields a 128-bit key.
            val size = if (spec.keySize > 0) spec.keySize else 256
            if (random != null) generator.init(size, random) else generator.init(size)
            // Storing under the spec's alias lets a later KeyStore lookup of that alias find the
            // key. Generating again with the same alias replaces the earlier key.
            return generator.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }
}
