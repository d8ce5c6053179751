package state

/** A call in flight: the same value as app.network.EmptyInstance. */
typealias ApiLoading = app.network.EmptyInstance
