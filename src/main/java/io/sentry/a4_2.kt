package io.sentry

/** The value that DispatchingHandler (kind 28) creates when it is first asked for it; no member of it is used. */
class a4_2
