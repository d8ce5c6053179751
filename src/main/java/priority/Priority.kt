package priority

/** How urgently the events of a transport are to be sent; the ordinal is the value stored in the database. */
enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
