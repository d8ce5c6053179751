package ie

/** Writes and reads values of T in the shape its descriptor gives. */
interface a_2<T> {
    val descriptor: ke.d_2

    fun serialize(encoder: le.c_2, value: T)

    fun deserialize(decoder: le.b_2): T
}
