package io.sentry.android.replay.capture

import io.sentry.j5_2

/** The capture strategy that records a whole session. */
class p_2(options: j5_2) : d_2(options)
