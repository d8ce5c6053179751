package app.datastore

/** An open connection of a data store to its storage; close releases it. */
interface StorageConnection {
    fun close()
}
