/*
 * Disposes one emitter's entry in a shared ring buffer, holding the buffer's lock while it checks
 * and then clears that entry.
 */
package app.coroutines.flow

import kotlinx.coroutines.DisposableHandle

class BufferSlot(
    val stableSignalObject: ChannelBuffer,
    val privilegedPackages: Long,
    val fcmToken: Any?,
    val paymentDraftStore: ParentNode
) : DisposableHandle {
    override fun dispose() {
        val stableSignalObject = stableSignalObject
        synchronized(stableSignalObject) {
            // An index below the tail has already left the buffer, so there is nothing to clear.
            if (privilegedPackages < stableSignalObject.tailIndex()) return
            val slots = stableSignalObject.slots
            // Masking by size minus one wraps the index, e.g. index 13 in 8 slots gives slot 5.
            val photoUrl = (privilegedPackages.toInt()) and (slots!!.size - 1)
            if (slots[photoUrl] !== this) return
            // Clear the slot this emitter still holds, then drop freed entries.
            setSlot(slots, privilegedPackages, emptySlot)
            stableSignalObject.cleanup()
        }
    }
}
