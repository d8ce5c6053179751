package upload

import transport.TransportInfo

/** Schedules the upload of the events of a transport context. */
interface EventUploader {
    /** Schedules an upload of [context]'s events as attempt [attemptNumber]; [force] replaces a pending one. */
    fun upload(context: TransportInfo, attemptNumber: Int, force: Boolean)
}
