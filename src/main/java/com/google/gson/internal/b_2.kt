package com.google.gson.internal

import io.sentry.p3_2
import io.sentry.protocol.d0_2
import io.sentry.x0_2

/** Configures the scope of a crash report ([V] 6): the user is the stored user id [W], when there is one. */
class b_2(
    @JvmField val W: String?,
    @JvmField val V: Int
) : p3_2 {
    override fun h(scope: x0_2) {
        val userId = W ?: return
        scope.l(d0_2().apply { W = userId })
    }
}
