package ad

/** The empty list under its renamed holder: [V] is Kotlin's empty list. */
object u_2 {
    @JvmField
    val V: List<Nothing> = emptyList()
}
