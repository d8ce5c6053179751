package app.coroutines.flow

/**
 * The ring buffer of a shared flow: slots holds the buffered entries (its size a power of two,
 * indexed by an entry's absolute index masked to the size), tailIndex is the absolute index of
 * the oldest entry still in it, and cleanup drops entries that were cleared. Access is under the
 * buffer's own lock.
 */
interface ChannelBuffer {
    val slots: Array<Any?>?

    fun tailIndex(): Long

    fun cleanup()
}
