package common

object Checks {
    /** Throws IllegalStateException with message unless condition holds. */
    @JvmStatic
    fun requireState(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
