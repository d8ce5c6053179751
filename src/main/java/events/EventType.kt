package events

/** The event store names the priority of a transport context its event type. */
typealias EventType = priority.Priority
