package app.capture

import android.hardware.camera2.CaptureRequest

/** Capture-request options being put together for the next request. */
class CaptureOptions {

    val options: MutableMap<CaptureRequest.Key<*>, Any?> = LinkedHashMap()

    fun <T> setCaptureRequestOption(key: CaptureRequest.Key<T>, value: T) {
        options[key] = value
    }
}
