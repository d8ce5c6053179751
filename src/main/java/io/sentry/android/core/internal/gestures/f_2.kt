package io.sentry.android.core.internal.gestures

import io.sentry.i1_2

/** Follows user gestures on a window; [e] is the transaction started for the current gesture, if any. */
class f_2 {
    @JvmField
    var e: i1_2? = null
}
