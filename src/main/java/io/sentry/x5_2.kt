package io.sentry

/** Told when a span of a transaction finishes. */
interface x5_2 {
    fun c(v5: v5_2)
}
