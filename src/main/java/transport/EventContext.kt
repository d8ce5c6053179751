package transport

/** The event store names a transport context its event context. */
typealias EventContext = TransportInfo
