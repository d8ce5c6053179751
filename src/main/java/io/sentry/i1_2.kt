package io.sentry

/** A transaction of the project's tracing code ([r5] is the one that runs); scopes compare them by identity. */
interface i1_2
