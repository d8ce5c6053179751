package d1

/** Walks the values of a set in its order. */
class a_2(values: Iterable<*>) : Iterator<Any?> by values.iterator()
