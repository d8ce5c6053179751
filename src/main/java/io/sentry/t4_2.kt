package io.sentry

/** The event level that the project's callers name t4_2: Sentry's own SentryLevel (ERROR, WARNING, INFO, ...). */
typealias t4_2 = SentryLevel
