package v3

/** What a data store's initializer may do before the first read: update the data with a transform. */
interface n0_2 {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
