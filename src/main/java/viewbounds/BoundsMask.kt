package viewbounds

/**
 * The bounds of a parent and of one child, and the [flags] that say which relations between them
 * are accepted. Each of the four comparisons (child start with parent start, child start with
 * parent end, child end with parent start, child end with parent end) has three bits (greater,
 * equal, less) at shifts 0, 4, 8 and 12; a comparison whose three bits are all clear is not checked.
 */
class BoundsMask {
    var parentStart = 0
    var parentEnd = 0
    var childStart = 0
    var childEnd = 0
    var flags = 0

    /** True when every comparison that [flags] checks gives an accepted relation. */
    fun matches(): Boolean =
        accepts(compare(childStart, parentStart), 0) &&
            accepts(compare(childStart, parentEnd), 4) &&
            accepts(compare(childEnd, parentStart), 8) &&
            accepts(compare(childEnd, parentEnd), 12)

    private fun accepts(relation: Int, shift: Int): Boolean =
        (flags and (7 shl shift)) == 0 || (flags and (relation shl shift)) != 0

    private fun compare(x: Int, y: Int): Int = when {
        x > y -> 1
        x == y -> 2
        else -> 4
    }
}
