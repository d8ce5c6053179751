package persistence

import transport.TransportEvent
import transport.TransportInfo

/** A stored event: its row [id], the transport [context] it belongs to and the [event] itself. */
class EventRef(
    @JvmField val id: Long,
    @JvmField val context: TransportInfo,
    @JvmField val event: TransportEvent
)
