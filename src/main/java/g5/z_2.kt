package g5

import x4.c_2

/**
 * The form widgets of page [a]: [w] as loaded (null until then), [x] the same by widget index;
 * [g] is told the page number once both are set.
 */
class z_2(@JvmField val a: Int, @JvmField val g: (Int) -> Unit) {
    @JvmField
    var w: List<c_2>? = null

    @JvmField
    var x: Map<Int, c_2>? = null
}
