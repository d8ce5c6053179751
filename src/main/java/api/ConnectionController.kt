package api

import android.app.Activity
import android.content.DialogInterface
import common.ApiAvailability
import checks.Preconditions
import common.AuthPendingResult
import java.util.concurrent.atomic.AtomicReference

/**
 * Resolves failed connections in the activity of [host]: the failure being resolved is kept in
 * pendingRef, and [flag] is set while the host is started (resolutions are shown only then).
 */
class ConnectionController(
    @JvmField val host: ActivityHost,
    @JvmField val manager: ConnectionManager,
    @JvmField val apiAvailability: ApiAvailability,
) : DialogInterface.OnCancelListener {
    @Volatile
    @JvmField
    var flag: Boolean = false

    @JvmField
    val pendingRef = AtomicReference<ConnectionResult?>(null)

    fun activity(): Activity = Preconditions.checkNotNull(host.lifecycleActivity)

    /** A cancelled dialog ends the resolution as canceled (code 13) for the pending client. */
    override fun onCancel(dialog: DialogInterface) {
        val pending = pendingRef.getAndSet(null)
        manager.onError(AuthPendingResult(13, null), pending?.clientId ?: -1)
    }
}
