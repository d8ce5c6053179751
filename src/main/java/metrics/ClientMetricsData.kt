package metrics

/**
 * The client metrics reported with an upload: the time window they cover, the dropped-event counts
 * per log source, the storage metrics and the app namespace.
 */
class ClientMetricsData(
    @JvmField val window: Any?,
    @JvmField val logSourceMetrics: List<Any?>,
    @JvmField val globalMetrics: Any?,
    @JvmField val appNamespace: String
)
