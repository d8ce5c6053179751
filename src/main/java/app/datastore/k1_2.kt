package app.datastore

/** The data store has not read its storage yet. */
class k1_2 : j1_2()
