package zd

/** A channel operation that failed because the channel is closed; [a] is why (null when it was closed normally). */
class j_2(@JvmField val a: Throwable?) {
    override fun toString(): String = "Closed($a)"
}
