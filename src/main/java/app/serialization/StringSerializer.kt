/*
 * Writes a string through the encoder's k and reads one through the decoder's d, described as
 * "kotlin.String".
 */
package app.serialization

object StringSerializer : ie.a_2<String> {
    override val descriptor: ke.d_2 =
        p_2("kotlin.String", ke.b_2.a0)

    override fun serialize(encoder: le.c_2, value: String) {
        encoder.k(value)
    }

    override fun deserialize(decoder: le.b_2): String {
        return decoder.d()
    }

}
