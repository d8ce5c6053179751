package io.sentry.android.replay.capture

import android.util.Log

/**
 * The change of the recorded replay value [propertyName] from [previous] to [current]; [V] says
 * which change it is. Running it ([invoke]) logs the change.
 */
class b_2(
    @JvmField val previous: Any?,
    @JvmField val current: Any?,
    @JvmField val propertyName: String?,
    @JvmField val V: Int
) : () -> Unit {
    override fun invoke() {
        Log.d("CaptureStrategy", "Replay value $propertyName changed from $previous to $current")
    }
}
