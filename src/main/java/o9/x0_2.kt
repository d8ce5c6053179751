package o9

import android.util.Log

/**
 * The measurement log, one channel per level: [i0] errors, [c0]/[d0]/[b0] warnings (service,
 * client, plain), [j0] info, [f0]/[g0]/[e0] debug (service, client, plain), [h0] verbose.
 */
class x0_2 {
    @JvmField val i0 = v0_2(Log.ERROR)
    @JvmField val c0 = v0_2(Log.WARN)
    @JvmField val d0 = v0_2(Log.WARN)
    @JvmField val b0 = v0_2(Log.WARN)
    @JvmField val j0 = v0_2(Log.INFO)
    @JvmField val f0 = v0_2(Log.DEBUG)
    @JvmField val g0 = v0_2(Log.DEBUG)
    @JvmField val e0 = v0_2(Log.DEBUG)
    @JvmField val h0 = v0_2(Log.VERBOSE)
}
