package v3

/** The data-store files open in this process ([d], their absolute paths), guarded by [e]. */
object g0_2 {
    @JvmField
    val d: MutableSet<String> = LinkedHashSet()

    @JvmField
    val e: Any = Any()
}
