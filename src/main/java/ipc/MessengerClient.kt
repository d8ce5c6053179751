package ipc

import android.content.Context
import android.content.ServiceConnection
import android.util.SparseArray
import java.util.ArrayDeque

/**
 * A connection to a service that talks over a messenger: [queue] holds requests not yet sent and
 * [requests] those sent and awaiting a reply, by id. Access goes through this object's lock.
 */
class MessengerClient(private val context: Context) {
    @JvmField
    val queue = ArrayDeque<MessengerRequest>()

    @JvmField
    val requests = SparseArray<MessengerRequest>()

    /** The bound connection, null when not bound. */
    @JvmField
    var connection: ServiceConnection? = null

    /** Unbinds from the service once no request is queued or awaiting a reply. */
    @Synchronized
    fun drain() {
        val bound = connection ?: return
        if (queue.isEmpty() && requests.size() == 0) {
            connection = null
            context.unbindService(bound)
        }
    }
}
