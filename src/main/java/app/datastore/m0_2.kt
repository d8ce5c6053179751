package app.datastore

/** The data store was closed; it serves no more reads or updates. */
class m0_2 : j1_2()
