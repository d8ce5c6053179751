package app.datastore

/** The state of a data store's cached data: not read yet, read, failed to read, or closed. */
sealed class j1_2
