package m3

/** A function object whose behaviour is chosen by [kind]. */
class FunctionAdapter2(@JvmField val kind: Int)
