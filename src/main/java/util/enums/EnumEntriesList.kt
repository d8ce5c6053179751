/*
 * Wraps an enum's array as a read-only list. size and get come straight from the array, while
 * membership is judged by each constant's ordinal instead of by a scan.
 */
package util.enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        val length = entries.size
        // The explicit check reports both the index and the size when the index is out of range.
        if (index < 0 || index >= length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    // An entry belongs to the list only if it sits at its own ordinal
    override fun contains(element: E): Boolean {
        val ordinal = element.ordinal
        val length = entries.size
        return (if (ordinal >= 0 && ordinal < length) entries[ordinal] else null) === element
    }
    /**
     * For example, with entries [A, B], B has ordinal 1 and entries[1] is B, so the result is 1; a
     * constant whose slot holds another value gives -1.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        val length = entries.size
        return if ((if (ordinal >= 0 && ordinal < length) entries[ordinal] else null) === element) ordinal else -1
    }
    /**
     * A constant can appear only at its own ordinal, so its last index is the same as its first.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
