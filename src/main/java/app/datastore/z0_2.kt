package app.datastore

/** Reading the data store's storage failed with b; the next read tries again. */
class z0_2(@JvmField val b: Throwable) : j1_2()
