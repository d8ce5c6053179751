package io.sentry

import android.net.Uri
import android.os.Looper

/**
 * Options of the project's Sentry code: the DSN, release and environment sent with events, the
 * logger, and the check for the main thread.
 */
class j5_2 @JvmOverloads constructor(
    private val dsn: String?,
    private val release: String? = null,
    private val environment: String? = null,
    private val logger: s0_2 = k2_2.V
) {
    private val threadChecker = ThreadChecker()

    fun getRelease(): String? = release

    /** The environment, "production" when none is set. */
    fun getEnvironment(): String = environment ?: "production"

    fun getLogger(): s0_2 = logger

    fun getThreadChecker(): ThreadChecker = threadChecker

    /** Parses the DSN ("https://publicKey@host/projectId"). */
    fun retrieveParsedDsn(): Dsn {
        val value = dsn ?: throw IllegalArgumentException("The DSN is required.")
        val publicKey = Uri.parse(value).userInfo?.substringBefore(':')
        if (publicKey.isNullOrEmpty()) {
            throw IllegalArgumentException("Invalid DSN: No public key provided.")
        }
        return Dsn(publicKey)
    }

    /** A parsed DSN; [b] is its public key. */
    class Dsn(@JvmField val b: String)

    /** [c] tells whether the calling thread is the main thread. */
    class ThreadChecker {
        fun c(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
    }
}
