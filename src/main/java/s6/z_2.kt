package s6

object z_2 {
    /** Throws IllegalStateException with message unless condition holds. */
    @JvmStatic
    fun A(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}
