package app.datastore

/** The data store was closed by [b]; it serves no more reads or updates, and each throws [b]. */
class m0_2(@JvmField val b: Throwable) : j1_2()
