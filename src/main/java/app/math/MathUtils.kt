package app.math

/** Rounding of coordinates to whole pixels. */
object MathUtils {
    /** The closest whole number, halves rounded up: 3.5 gives 4, 3.4 gives 3. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
