package app.datastore

/** The data store was closed; it serves no more reads or updates. */
class y0 : j1_2()
