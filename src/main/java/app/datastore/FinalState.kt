package app.datastore

/** The last state of a data store that has shut down: no data can be read or written after error. */
class FinalState(val error: Throwable)
