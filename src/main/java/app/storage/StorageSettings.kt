package app.storage

import androidx.datastore.core.Serializer

/** How a data store keeps its data: the serializer that turns it into bytes and back. */
class StorageSettings(private val serializer: Serializer<*>) {
    fun serializer(): Serializer<*> = serializer
}
