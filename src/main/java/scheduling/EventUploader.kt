package scheduling

import persistence.MetricsRecorder

/** Sends the stored events: it reads them from [eventStore] and counts the ones it drops in [metricsRecorder]. */
class EventUploader(
    @JvmField val eventStore: Any,
    @JvmField val metricsRecorder: MetricsRecorder
)
