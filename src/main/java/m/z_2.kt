package m

import android.content.Context

/** An activity's app-compat delegate; f0 is the context it works in, null until it has one. */
abstract class z_2 : n() {
    @JvmField
    var f0: Context? = null
}
