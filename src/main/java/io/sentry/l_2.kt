package io.sentry

import priority.Priority
import transport.TransportInfo

/**
 * Holder used in three roles, each using its own fields:
 * - propagation context of a scope: [W] the trace id, [Y] the baggage ([c_2]);
 * - builder of a [TransportInfo]: [l0] the backend name, [X] the extras, [Y] the priority, [T] builds;
 * - ring buffer of the newest captured images: [W] (with an argument) adds one, dropping and closing
 *   the oldest once [capacity] images are held.
 */
class l_2 {
    @JvmField
    var W: Any? = null

    @JvmField
    var X: Any? = null

    @JvmField
    var Y: Any? = null

    private var backendName: String? = null

    @JvmField
    var capacity: Int = 3

    private val items = ArrayDeque<Any?>()

    fun l0(name: String?): l_2 {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        backendName = name
        return this
    }

    fun T(): TransportInfo {
        var missing = ""
        if (backendName == null) missing += " backendName"
        if (Y == null) missing += " priority"
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TransportInfo(backendName!!, X as ByteArray?, Y as Priority)
    }

    fun W(item: Any?) {
        val dropped: Any?
        synchronized(items) {
            dropped = if (items.size >= capacity) items.removeFirst() else null
            items.addLast(item)
        }
        (dropped as? AutoCloseable)?.close()
    }
}
