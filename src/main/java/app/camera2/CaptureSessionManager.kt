package app.camera2

import app.camera.CaptureListener

/**
 * A capture session's life under [lock]: opening, opened, closed and released. [helper] holds
 * what an open attempt set up; it is released when the attempt fails.
 */
class CaptureSessionManager {

    @JvmField
    val lock = Any()

    @JvmField
    var sessionState: CaptureSessionStates = CaptureSessionStates.INITIALIZED

    @JvmField
    var helper: CaptureListener = NO_RESOURCES

    /** Starts (again) to open the session; a released session stays released. */
    fun openSession() {
        synchronized(lock) {
            if (sessionState != CaptureSessionStates.RELEASED) {
                sessionState = CaptureSessionStates.OPENING
            }
        }
    }

    fun release() {
        synchronized(lock) {
            helper.release()
            helper = NO_RESOURCES
            sessionState = CaptureSessionStates.RELEASED
        }
    }

    private companion object {
        val NO_RESOURCES = object : CaptureListener {
            override fun release() {}
        }
    }
}
