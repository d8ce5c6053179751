package le

/** Writes the values of a serialization; k writes a string. */
interface c_2 {
    fun k(value: String)
}
