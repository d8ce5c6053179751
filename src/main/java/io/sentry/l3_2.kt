package io.sentry

/** Receives [u5_2] events. */
interface l3_2 {
    fun a(event: u5_2)
}
