package api

import android.os.Handler
import common.AuthPendingResult

/**
 * Manages the connections of the API clients on [handler]'s thread. Message 3 tells it that a
 * resolution has ended; message 5 carries a connection error (arg1 the client id, obj the result).
 */
class ConnectionManager(@JvmField val handler: Handler) {
    /** Reports that the connection of client clientId failed with result. */
    fun onError(result: AuthPendingResult, clientId: Int) {
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, result))
    }
}
