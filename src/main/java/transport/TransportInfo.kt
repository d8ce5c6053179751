package transport

import android.util.Base64
import io.sentry.l_2
import priority.Priority

/**
 * Where events go: the backend [backendName], its [extras] and the [eventType] (priority) they are
 * sent with.
 */
class TransportInfo(
    @JvmField val backendName: String,
    @JvmField val extras: ByteArray?,
    @JvmField val eventType: Priority
) {
    /** The same backend and extras with [priority]. */
    fun withEventType(priority: Priority): TransportInfo = TransportInfo(backendName, extras, priority)

    override fun equals(other: Any?): Boolean =
        other is TransportInfo && other.backendName == backendName &&
            (other.extras?.contentEquals(extras) ?: (extras == null)) && other.eventType == eventType

    override fun hashCode(): Int = (backendName.hashCode() * 31 + (extras?.contentHashCode() ?: 0)) * 31 + eventType.hashCode()

    override fun toString(): String {
        val encoded = if (extras == null) "" else Base64.encodeToString(extras, Base64.NO_WRAP)
        return "TransportContext($backendName, $eventType, $encoded)"
    }

    companion object {
        /** A builder with the default priority. */
        @JvmStatic
        fun builder(): l_2 = l_2().also { it.Y = Priority.DEFAULT }
    }
}
