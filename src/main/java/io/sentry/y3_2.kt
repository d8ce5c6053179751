package io.sentry

import io.sentry.protocol.SentryId

/** The project's entry to error reporting; it reports through the Sentry SDK. */
object y3_2 {
    /** Reports [throwable]; [callback] configures the scope of this event only. */
    @JvmStatic
    fun a(throwable: Throwable, callback: ScopeCallback): SentryId = Sentry.captureException(throwable, callback)

    /** The scopes of the calling thread. */
    @JvmStatic
    fun c(): Scopes = Scopes(Sentry.getCurrentScopes())

    /** Scopes of one thread: [k] gives their options, [u] reports a message. */
    class Scopes(private val scopes: IScopes) {
        fun k(): SentryOptions = scopes.options

        /** Reports [message] at [level]; [callback] configures the scope of this event only. */
        fun u(message: String, level: SentryLevel, callback: ScopeCallback): SentryId =
            scopes.captureMessage(message, level, callback)
    }
}
