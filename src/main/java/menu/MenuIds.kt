package menu

/** The keys of the built-in text actions. */
object MenuIds {
    @JvmField
    val copy = Any()

    @JvmField
    val selectAll = Any()
}
