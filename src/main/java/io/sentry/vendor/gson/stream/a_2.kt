package io.sentry.vendor.gson.stream

/** Reads numbers from a JSON stream: [l0] an int, [k0] a double, [m0] a long. */
class a_2(private val reader: JsonReader) {
    fun l0(): Int = reader.nextInt()

    fun k0(): Double = reader.nextDouble()

    fun m0(): Long = reader.nextLong()
}
