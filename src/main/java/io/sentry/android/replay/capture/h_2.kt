package io.sentry.android.replay.capture

import io.sentry.j5_2

/** The capture strategy that keeps a buffer of the latest recording. */
class h_2(options: j5_2) : d_2(options)
