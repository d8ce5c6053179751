package persistence

import metrics.DropReason

/** Counts events dropped without being sent, per log source and reason. */
interface MetricsRecorder {
    fun recordDropped(count: Long, reason: DropReason, logSource: String?)
}
