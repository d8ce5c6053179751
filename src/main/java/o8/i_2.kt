package o8

/** A delegate that forwards what it is given to V, the object it acts for. */
open class i_2(@JvmField val V: Any?)
