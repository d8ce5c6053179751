package checks

object Preconditions {
    /** Returns value, or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException("null reference")

    /** Returns value, or throws NullPointerException with message when it is null. */
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** Returns value, or throws IllegalArgumentException when it is null or empty. */
    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) {
            throw IllegalArgumentException("Given String is empty or null")
        }
        return value
    }

    /** Throws IllegalStateException with message unless condition holds. */
    @JvmStatic
    fun checkState(condition: Boolean, message: Any) {
        if (!condition) {
            throw IllegalStateException(message.toString())
        }
    }
}
