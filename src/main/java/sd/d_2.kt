package sd

/** A range of pages from [a] to [b] (both included), stepping by [c]. */
class d_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int) {
    override fun toString(): String = if (c == 1) "$a..$b" else "$a..$b step $c"
}
