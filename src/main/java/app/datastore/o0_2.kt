package app.datastore

/** The coordinator of a data store's reads and writes: the same class as v3's. */
typealias o0_2 = v3.d0_2.Coordinator
