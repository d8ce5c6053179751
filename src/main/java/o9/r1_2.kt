package o9

import android.content.Context

/**
 * The measurement service: its settings [Y], stored state [Z], log [a0] and worker [b0]. [f] tells
 * whether collection is turned off. [l] and [j] check that a part of the service exists.
 */
class r1_2(context: Context) {
    @JvmField
    val Y = Settings()

    @JvmField
    val Z = g1_2(context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE))

    @JvmField
    val a0 = x0_2()

    @JvmField
    val b0 = p1_2()

    @Volatile
    @JvmField
    var collectionDisabled: Boolean = false

    fun f(): Boolean = collectionDisabled

    /** Settings of the service; [x] gives a setting's value for an app (null for all apps). */
    class Settings {
        private val overrides = HashMap<String, Long>()

        fun x(appId: String?, setting: h0_2): Long = overrides[setting.key] ?: setting.defaultValue
    }

    companion object {
        @JvmStatic
        fun l(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }

        @JvmStatic
        fun j(component: g1_2?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
