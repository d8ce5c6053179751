package v3

/** A data store's state when its data has been read: the same class as app.datastore's. */
typealias d_2 = app.datastore.d_2
