package v3

/** A data store's state once it is closed: the same class as app.datastore's. */
typealias m0_2 = app.datastore.m0_2
