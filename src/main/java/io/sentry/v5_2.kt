package io.sentry

/** A span of a transaction: [g] is set once it has finished, [b] holds its end date once one is set. */
class v5_2 {
    @JvmField
    var b: SentryDate? = null

    @JvmField
    var g: Boolean = false
}
