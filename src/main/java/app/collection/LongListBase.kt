package app.collection

/**
 * A list of longs kept in a plain array: content holds the elements in its first size slots, and
 * the rest is room to grow.
 */
abstract class LongListBase(initialCapacity: Int) {
    var content: LongArray = LongArray(initialCapacity)
    var size: Int = 0
}
