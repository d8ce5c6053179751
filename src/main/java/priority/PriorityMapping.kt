package priority

/** Maps the stored value of a priority back to the priority. */
object PriorityMapping {
    @JvmStatic
    fun fromValue(value: Int): Priority {
        val values = Priority.values()
        if (value < 0 || value >= values.size) {
            throw IllegalArgumentException("Unknown Priority for value $value")
        }
        return values[value]
    }
}
