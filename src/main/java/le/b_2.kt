package le

/** Reads the values of a serialization; d reads a string. */
interface b_2 {
    fun d(): String
}
