package app.collection

/** A growable list of longs, empty at first, with room for initialCapacity elements. */
class LongList(initialCapacity: Int = 16) : LongListBase(initialCapacity)
