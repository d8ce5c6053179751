package app.pool

/** Takes the values handed to it, one at a time. */
fun interface ConsumerCallback {
    fun accept(value: Any?)
}
