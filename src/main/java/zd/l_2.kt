package zd

/** The result of a channel operation: [a] is Unit when it succeeded, a [j_2] when the channel was closed. */
class l_2(@JvmField val a: Any?) {
    override fun toString(): String = if (a is j_2) a.toString() else "Value($a)"
}
