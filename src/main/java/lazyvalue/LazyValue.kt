package lazyvalue

/** A value that getValue() makes on its first call and returns again on every later one. */
interface LazyValue {
    fun getValue(): Any?
}
