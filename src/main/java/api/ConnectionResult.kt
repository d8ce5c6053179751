package api

import common.AuthPendingResult

/** A failed connection of the client [clientId], with its [result]. */
class ConnectionResult(@JvmField val clientId: Int, @JvmField val result: AuthPendingResult)
