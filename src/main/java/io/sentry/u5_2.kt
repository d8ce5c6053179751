package io.sentry

/** An event passed to [l3_2] listeners. */
interface u5_2
