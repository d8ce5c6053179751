package collection

/**
 * Values in slots, where a removed value is first marked [Markers.DELETED] and [garbage] tells
 * that such marks wait to be compacted away.
 */
class IndexedArray<E>(initial: Array<Any?>?) {
    @JvmField
    var values: Array<Any?> = initial ?: arrayOfNulls(10)

    @JvmField
    var garbage = false

    private var size = initial?.size ?: 0

    private fun gc() {
        var kept = 0
        for (i in 0 until size) {
            val value = values[i]
            if (value !== Markers.DELETED) {
                values[kept++] = value
            }
        }
        for (i in kept until size) {
            values[i] = null
        }
        size = kept
        garbage = false
    }

    fun size(): Int {
        if (garbage) gc()
        return size
    }

    @Suppress("UNCHECKED_CAST")
    fun valueAt(index: Int): E? {
        if (garbage) gc()
        return values[index] as E?
    }
}
