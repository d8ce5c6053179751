package app.serialization

/** A descriptor that keeps the set of its element names; b() returns it. */
interface c_2 {
    fun b(): Set<String>
}
