package androidx.activity

/** The style of a system bar in edge-to-edge mode: its colors for light and dark themes. */
class p0_2(
    @JvmField val lightScrim: Int,
    @JvmField val darkScrim: Int
)
