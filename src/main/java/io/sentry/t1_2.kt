package io.sentry

/** Reads the next value of a JSON stream, the way the JSON deserializer asks its reader for one. */
interface t1_2 {
    fun g(): Any?
}
