package app.datastore

/** A state that reads and updates of the data store never expect to meet; seeing it is a bug. */
class y0 : j1_2()
