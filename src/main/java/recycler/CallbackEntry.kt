package recycler

/** An entry kept for an adapter position; the position moves when items are added or removed. */
class CallbackEntry {
    @JvmField
    var position = 0
}
