package io.sentry

/** Logger of the project's Sentry code: [j] logs a formatted message, [f] a message with its throwable. */
interface s0_2 {
    fun j(level: SentryLevel, message: String, vararg args: Any?)

    fun f(level: SentryLevel, message: String, throwable: Throwable?)
}
