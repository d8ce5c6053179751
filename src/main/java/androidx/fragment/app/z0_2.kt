package androidx.fragment.app

/** The menu provider of the fragments [a]: passes menu events on to them. */
class z0_2(@JvmField val a: h1)
