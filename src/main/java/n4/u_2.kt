package n4

/** A rectangle on page [a] of a document: left [b], top [c], right [d], bottom [e], in points. */
class u_2(
    @JvmField val a: Int,
    @JvmField val b: Float,
    @JvmField val c: Float,
    @JvmField val d: Float,
    @JvmField val e: Float
)
