package r7

/** A value an AlertBuilder may carry; hasValue tells whether one is set. */
open class a_2
