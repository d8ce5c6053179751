/*
 * Fills a scope for a manual report: the user id only when non-null, log_type fixed to
 * manual_error, the caller's context, and the given level.
 */
package com.torlano.utils

import io.sentry.p3_2
import io.sentry.protocol.d0_2
import io.sentry.SentryLevel
import io.sentry.x0_2

class ManualErrorEventProcessor(
    private val userId: String?,
    private val context: String,
    private val level: SentryLevel
) : p3_2 {
    override fun h(scope: x0_2) {
        userId?.let {
            scope.l(d0_2().apply { W = it })
        }
        scope.o("log_type", "manual_error")
        scope.o("context", context)
        scope.r(level)
    }
}
