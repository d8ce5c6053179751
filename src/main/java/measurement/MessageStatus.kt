package measurement

/** A trigger URI to register with the platform's attribution service: [uri], its [timestamp] and the [source] it came from. */
class MessageStatus(
    @JvmField val uri: String?,
    @JvmField val timestamp: Long,
    @JvmField val source: Int
)
