package io.sentry.util

/** Produces a value when it is first needed (see [e]). */
interface d_2 {
    fun d(): Any?
}
