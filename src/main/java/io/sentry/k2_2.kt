package io.sentry

/** The logger that drops every message; [V] is its one instance. */
class k2_2 private constructor() : s0_2 {
    override fun j(level: SentryLevel, message: String, vararg args: Any?) {}

    override fun f(level: SentryLevel, message: String, throwable: Throwable?) {}

    companion object {
        @JvmField
        val V = k2_2()
    }
}
