package a5

/** Selection signal: show ([a] true) or hide the selection's action mode. */
class i0_2(@JvmField val a: Boolean)
