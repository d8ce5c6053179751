package app.datastore

/** The data store holds data read from its storage: b is the value. */
class d_2(@JvmField val b: Any?) : j1_2()
