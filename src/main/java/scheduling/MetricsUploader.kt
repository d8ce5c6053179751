package scheduling

/** Uploads the client metrics kept in [metricsStore] and resets them afterwards. */
class MetricsUploader(@JvmField val metricsStore: Any)
