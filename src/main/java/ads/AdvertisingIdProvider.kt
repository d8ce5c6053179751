package ads

import android.content.Context

/**
 * Plain stand-in for the device's advertising-id service, which this build does not have: it
 * reports no id ([Info.b] null) with ad tracking limited ([Info.c] true).
 */
object AdvertisingIdProvider {

    /** The advertising id [b] and whether the user limited ad tracking [c]. */
    class Info(@JvmField val b: String?, @JvmField val c: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(null, true)
}
