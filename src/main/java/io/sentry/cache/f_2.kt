package io.sentry.cache

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import detection.FaceDetectionController
import kotlinx.coroutines.Job

/**
 * A task that [V] selects, on [W]: 11 cancels the coroutine job W (if any), 14 shows the soft
 * keyboard for the focused view W, 16 builds the face detector of the detection controller W.
 */
class f_2(
    @JvmField val V: Int,
    @JvmField val W: Any?
) : Runnable {
    override fun run() {
        when (V) {
            11 -> (W as Job?)?.cancel(null)
            14 -> {
                val view = W as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(view, 0)
            }
            else -> (W as FaceDetectionController).loadDetector()
        }
    }
}
