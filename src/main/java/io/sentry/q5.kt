package io.sentry

/** Whether a transaction is finishing ([a]) and with which status ([b]). */
class q5(
    @JvmField val a: Boolean,
    @JvmField val b: SpanStatus?
)
