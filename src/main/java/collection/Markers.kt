package collection

object Markers {
    /** Marks a slot whose value was removed. */
    @JvmField
    val DELETED = Any()
}
