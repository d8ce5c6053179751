package app.datastore

/** The data store is being read for the first time; callers wait for the result. */
class m0_2 : j1_2()
