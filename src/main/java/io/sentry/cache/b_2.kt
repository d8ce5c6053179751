package io.sentry.cache

import io.sentry.SentryOptions

/** How cached envelopes are kept on disk, by the options [V] (their directory and serializer). */
class b_2(@JvmField val V: SentryOptions)
