package io.sentry

/** Logger of the project's Sentry code: [j] logs a formatted message, [f] a message with its throwable. */
interface s0_2 {
    fun j(level: t4_2, message: String, vararg args: Any?)

    fun f(level: t4_2, message: String, throwable: Throwable?)
}
