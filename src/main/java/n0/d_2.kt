package n0

/** Data held under a kind; kind 18 is secret key material (a is its bytes). */
class d_2(@JvmField val kind: Int, @JvmField val a: Any?)
