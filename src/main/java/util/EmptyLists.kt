package util

/** The shared empty list used where a parcel holds no list. */
object EmptyLists {
    @JvmField
    val EMPTY: List<Nothing> = emptyList()
}
