package logging

import android.util.Log

/** Logging of the camera code. */
object CameraLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
