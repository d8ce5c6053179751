package androidx.activity

import androidx.concurrent.futures.k_2
import camera.CameraSessionOwner
import cameraimpl.SessionSetup

/**
 * A task that [V] selects: 3 completes the completer [X] once it runs on the executor of the
 * session owner [W] (the work queued there before it has then run); 8 tells the error listener [W]
 * that a surface of the session [X] went bad and the session must be set up again.
 */
class q_2(
    @JvmField val V: Int,
    @JvmField val W: Any?,
    @JvmField val X: Any?
) : Runnable {
    override fun run() {
        when (V) {
            3 -> {
                W as CameraSessionOwner
                (X as k_2).b(null)
            }
            else -> (W as SessionSetup.ErrorListener).onError(X as SessionSetup, SURFACE_NEEDS_RESET)
        }
    }

    companion object {
        /** The session error: a surface must be reset. */
        const val SURFACE_NEEDS_RESET = 0
    }
}
