package m3

import insets.ViewCompatStore

/** The views' shared per-view store. */
object t0_2 {
    @JvmField
    val a = ViewCompatStore.viewMap
}
