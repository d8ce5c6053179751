package o9

import android.content.SharedPreferences
import io.sentry.android.core.p_2

/** The stored state of the measurement service: the last screen state [s0] and when it was stored [t0]. */
class g1_2(preferences: SharedPreferences) {
    @JvmField
    val s0 = StringPref(preferences, "screen_state")

    @JvmField
    val t0 = p_2(preferences, "screen_state_timestamp", 0L)

    /** A text kept in shared preferences under [key]; [t] stores it. */
    class StringPref(private val preferences: SharedPreferences, private val key: String) {
        fun t(value: String?) {
            preferences.edit().putString(key, value).apply()
        }
    }
}
