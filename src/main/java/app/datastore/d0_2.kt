package app.datastore

/** The data store: the same class as v3's. */
typealias d0_2 = v3.d0_2
