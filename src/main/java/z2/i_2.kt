package z2

import android.content.Context
import android.content.SharedPreferences
import unnamed.ActionRunner

/**
 * The app's encrypted preferences ("AppPrefs", under the master key of the Android key store),
 * opened on first use through ActionRunner; [a] is the context they belong to.
 */
class i_2(@JvmField val a: Context) {
    @Suppress("UNCHECKED_CAST")
    private val preferences: SharedPreferences by lazy(ActionRunner(18, this) as () -> SharedPreferences)

    /** The string saved under key, or null. */
    fun e(key: String): String? = preferences.getString(key, null)

    /** Saves value under key. */
    fun f(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
