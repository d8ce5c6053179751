package io.sentry.android.core

import io.sentry.SentryOptions

/** Names the directory of cached envelopes: the cache directory of the options [V]. */
class m_2(@JvmField val V: SentryOptions)
