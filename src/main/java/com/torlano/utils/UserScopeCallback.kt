/*
 * Fills a scope from an AppException: the user id when non-null, exception_type fixed to
 * caught_exception, context from errorType when set, each extras entry as a string, and a level
 * that is WARNING for BusinessLogicException and ERROR for every other type.
 */
package com.torlano.utils

import io.sentry.p3_2
import io.sentry.protocol.d0_2
import io.sentry.SentryLevel
import io.sentry.x0_2

class UserScopeCallback(
    private val userId: String?,
    private val exception: AppException
) : p3_2 {

    override fun h(scope: x0_2) {
        // Set user context
        userId?.let {
            scope.l(
                d0_2().apply {
                    W = it
                }
            )
        }

        scope.o("exception_type", "caught_exception")

        // Attach type + context
        exception.errorType?.let { scope.o("context", it) }

        exception.extras?.forEach { (key, value) ->
            scope.A(key, value.toString())
        }

        val level = when (exception) {
            is ApiException -> SentryLevel.ERROR
            is BusinessLogicException -> SentryLevel.WARNING
            is DetailedException -> SentryLevel.ERROR
            else -> SentryLevel.ERROR
        }

        scope.r(level)
    }
}
