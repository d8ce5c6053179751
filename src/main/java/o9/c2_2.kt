package o9

/** A consent state. */
enum class c2_2 {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
