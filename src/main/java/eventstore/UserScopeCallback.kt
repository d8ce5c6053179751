package eventstore

/** The event store, named from the client-metrics side. */
typealias UserScopeCallback = persistence.EventStoreWriter
