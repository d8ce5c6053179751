package store

/** Makes the event store of the transport runtime. */
interface EventStoreFactory
