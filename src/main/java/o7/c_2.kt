package o7

/** A holder made with a number (a kind or a version); W is what it holds. */
open class c_2(@JvmField val kind: Int) {
    @JvmField
    var W: Any? = null
}
