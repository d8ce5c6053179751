package a5

/** Selection signal: the selection changed, redraw it. */
class g0_2 private constructor() {
    companion object {
        @JvmField
        val a = g0_2()
    }
}
