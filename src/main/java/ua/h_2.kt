package ua

/**
 * A bar shown at the bottom of a window: m, n and o_2 are the bottom, left and right window insets
 * it keeps clear of; e() applies them to its margins.
 */
abstract class h_2 {
    @JvmField
    var m: Int = 0

    @JvmField
    var n: Int = 0

    @JvmField
    var o_2: Int = 0

    abstract fun e()
}
