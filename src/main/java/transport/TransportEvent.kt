package transport

/**
 * One event of a transport as the event store keeps it: its transport name, payload, time, code and
 * metadata.
 */
class TransportEvent(
    @JvmField val transportName: String,
    @JvmField val payload: ByteArray,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val code: Int?,
    @JvmField val metadata: Map<String, String>
) {
    fun toBuilder(): Builder = Builder(this)

    /** Copies an event, adding metadata entries ([addMetadata]) before [build]. */
    class Builder(private val event: TransportEvent) {
        private val metadata = HashMap(event.metadata)

        fun addMetadata(name: String, value: String): Builder {
            metadata[name] = value
            return this
        }

        fun build(): TransportEvent =
            TransportEvent(event.transportName, event.payload, event.eventMillis, event.uptimeMillis, event.code, metadata)
    }
}
