/*
 * Records one content capture event with its id, timestamp, type and an optional structure.
 */
package o1

import app.adapter.MultiTypeAdapter

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureEventType,
    val structureCompat: MultiTypeAdapter?
)
