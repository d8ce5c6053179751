package app.runtime

/** Checks on indices and arguments that end in an exception. */
object Preconditions {
    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing {
        throw IndexOutOfBoundsException(message)
    }
}
