package io.sentry.protocol

/** The user attached to an event; [W] is the user id. */
class d0_2 {
    @JvmField
    var W: String? = null
}
