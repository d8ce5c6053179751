package app.coroutines.flow

/** What a cleared slot of a shared flow's buffer holds. */
internal val emptySlot = Any()

/** Stores value in the slot of slots that the absolute index maps to. */
internal fun setSlot(slots: Array<Any?>, index: Long, value: Any?) {
    slots[index.toInt() and (slots.size - 1)] = value
}
