/*
 * Serves several unrelated jobs, each set up by a different constructor that decides what the
 * untyped helper holds and how locked starts. Each method casts helper to the type it needs, so it
 * works only on an instance from the matching constructor. In capture monitoring, wrapCallback
 * adds a future to the helper list for each callback it wraps while locked, and cancelAll and
 * combineFutures later act on the futures gathered so far. locked also guards onPanelClosed
 * against re-entry and is the fallback answer of isRtlText.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Log
import android.util.Range
import androidx.appcompat.widget.ActionMenuView
import app.util.AlertBuilder
import app.face.CombinedFutureList
import app.face.Futures
import app.face.ImmediateFutures
import app.callbacks.DispatchingHandler
import app.capture.CaptureOptions
import app.camera2.compat.CameraCharacteristicsWrapper
import app.executor.ExecutorProvider
import app.text.BidiConstants
import app.text.BidiContext
import app.window.WindowCallbackHolder
import app.concurrent.ExecutorGroup
import app.view.FunctionAdapter2
import app.sync.CountingSemaphore
import app.menu.MenuBuilder
import app.menu.MenuCallback2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.util.concurrent.ListenableFuture
import java.util.Collections
import java.util.LinkedList
import java.util.Objects

class RequestMonitor : CaptureListener, MenuCallback2 {

    /**
     * Set once by whichever constructor ran, it may hold a Range, a list of futures, a
     * CountingSemaphore, an AlertBuilder, a String array, a BottomSheetBehavior, a BidiContext or
     * null; nothing records which.
     */
    val helper: Any?
    var locked: Boolean = false

    constructor(helper: Any?) {
        this.helper = helper
    }

    /**
     * When the camera reports no zoom ratio range, helper is null and getMaxZoom or getMinZoom
     * will throw at their cast.
     */
    constructor(characteristics: CameraCharacteristicsWrapper) {
        helper = characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) as Range<*>?

        fun isZoomOverrideSupported(characteristics: CameraCharacteristicsWrapper) =
            if (Build.VERSION.SDK_INT >= 34) {
                // Only API 34 and later expose settings overrides; support means the reported
                // array contains CONTROL_SETTINGS_OVERRIDE_ZOOM, and a missing array counts as
                // unsupported.
                val indices: IntArray? =
                    (characteristics.compat.characteristics as CameraCharacteristics)
                        .get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
                indices != null && indices.contains(CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM)
            } else false

        locked = isZoomOverrideSupported(characteristics)
    }
    

    constructor() {
        helper = ArrayList<ListenableFuture<*>>()
        locked = false
    }

    constructor(zoomState: ZoomRequestHolder, executor: ExecutorGroup) {
        locked = false
        helper = CountingSemaphore(4, false)
    }

    constructor(locked: Boolean) {
        helper = Collections.synchronizedList(ArrayList<ListenableFuture<*>>())
        this.locked = locked
    }

    constructor(accessibility: BidiContext?, locked: Boolean) : this(accessibility) {
        this.locked = locked
    }

    constructor(writer: AlertBuilder) {
        helper = writer
        locked = true
    }

    constructor(outerContexts: Boolean, errors: Array<String>) {
        locked = outerContexts
        helper = errors
    }

    constructor(behavior: BottomSheetBehavior<*>, locked: Boolean) {
        helper = behavior
        this.locked = locked
    }

    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        // 108: support action bar panel feature id
        (helper as WindowCallbackHolder).callback.onMenuOpened(108, menu)
        return true
    }

    /**
     * locked guards against re-entry: it is set before closing popups and notifying the window
     * callback, so a close triggered from inside that work returns early, and it is cleared only
     * at the end.
     */
    override fun onPanelClosed(menu: MenuBuilder, z: Boolean) {
        val wrapper = helper as WindowCallbackHolder

        if (locked) {
            // Ignore re-entrant calls while the menu is closing.
            return
        }
        locked = true
        val menuView: ActionMenuView? = wrapper.toolbarWrapper.toolbar.V
        // Each step is null-checked because the toolbar may hold no menu view, the menu view no
        // overflow control and the control no popup; only a popup that is showing gets dismissed.
        if (menuView != null) {
            val overflowMenuControl = menuView.r0
            if (overflowMenuControl != null) {
                overflowMenuControl.hideOverflowMenu()
                val submenuPopup = overflowMenuControl.actionButtonPopup
                if (submenuPopup != null && submenuPopup.isShowing()) {
                    submenuPopup.popupWindow.dismiss()
                }
            }
        }
        wrapper.callback.onPanelClosed(108, menu)
        locked = false
    }

    fun onStart() {

    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {

    }

    fun onRelease() {

    }

    /**
     * Zoom ratio is always reset to 1.0; the settings override key is written only when the
     * constructor found zoom override support and the device runs API 34 or later, where that key
     * exists.
     */
    override fun configureOptions(options: CaptureOptions) {
        options.setCaptureRequestOption(CaptureRequest.CONTROL_ZOOM_RATIO, 1.0F)
        if (locked && Build.VERSION.SDK_INT >= 34) {
            options.setCaptureRequestOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1)
        }
    }

    override fun onClose() {

    }

    fun isActive(): Boolean {
        return locked
    }

    /**
     * Return the ends of the zoom ratio range, e.g. a range of 1.0 to 8.0 gives a maximum of 8.0
     * and a minimum of 1.0.
     */
    override fun getMaxZoom(): Float = (helper as Range<Float>).upper

    override fun getMinZoom(): Float = (helper as Range<Float>).lower

    /**
     * While locked, each call creates a CompleterHolder, records its future in the helper list and
     * returns a CompositeCaptureCallback over the completer and the caller's callback; when
     * unlocked nothing is tracked and the callback comes back as is.
     */
    fun wrapCallback(callback: CaptureCallback): CaptureCallback {
        return if (locked) {
            val completer = CompleterHolder(3)
            val future = completer.future as androidx.concurrent.futures.AbstractResolvableFuture<*>
            (helper as MutableList<ListenableFuture<*>>).add(future)

            Log.d("RequestMonitor", "RequestListener $completer monitoring ${this}")
            future.addListener(androidx.emoji2.text.m_2(this, completer, future, 7), ExecutorProvider.directExecutor())

            CompositeCaptureCallback(listOf<CaptureCallback>(completer, callback))
        } else {
            callback
        }
    }

    fun reset() {
        locked = false
    }

    fun cancelAll() {
        // Iterates a LinkedList copy, so changes to the helper list while futures are cancelled
        // cannot disturb the loop; a null entry makes requireNonNull throw before any later
        // entries are cancelled.
        val queue = LinkedList<ListenableFuture<*>>(helper as List<ListenableFuture<*>>)
        while (!queue.isEmpty()) {
            val pendingResult: ListenableFuture<*> = queue.poll()
            Objects.requireNonNull(pendingResult)
            pendingResult.cancel(true)
        }
    }

    /**
     * Scans at most the first i characters and stops at the first one with a strong direction:
     * right-to-left gives true, left-to-right false. With no BidiContext or no strong character it
     * returns isActive(); e.g. for "123 abc", i = 3 sees only weak digits and returns locked,
     * while i = 7 reaches 'a' and returns false. A null sequence, negative i or i beyond the
     * length throws IllegalArgumentException.
     */
    fun isRtlText(sequence: CharSequence?, i: Int): Boolean {
        if (sequence == null || i < 0 || sequence.length - i < 0) {
            throw IllegalArgumentException()
        }

        val result: BidiContext? = (helper as BidiContext?)
        if (result == null)
            return isActive()
        else
        {
            var lastResult = 2
            for (j in 0 until i) {
                if (lastResult != 2) {
                    break
                }
                val directionality = Character.getDirectionality(sequence[j]).toInt()
                val defaultHeuristic: RequestMonitor = BidiConstants.defaultHeuristic
                // 1: first strong character is left-to-right, 0: right-to-left, 2: undecided
                lastResult = when (directionality) {
                    0, 14, 15 -> 1
                    1, 2, 16, 17 -> 0
                    else -> 2
                }
            }
            when (lastResult) {
                0 -> {
                    return true
                }
                1 -> {
                    return false
                }
                else -> {
                    return isActive()
                }
            }
        }
    }

    /**
     * extra serves as the write index: room for one more char is ensured first, then c is stored
     * there and extra advances by one.
     */
    fun appendChar(c: Char) {
        val alertBuilder = (helper as AlertBuilder)
        alertBuilder.ensureCapacity(alertBuilder.extra, 1)
        (alertBuilder.payload as CharArray)[alertBuilder.extra++] = c
    }

    /**
     * An empty list yields ImmediateFutures.NULL_FUTURE at once; otherwise the list is copied
     * first, so futures added later by wrapCallback are not part of the combined result.
     */
    fun combineFutures(): ListenableFuture<*> {
        val futures = (helper as List<ListenableFuture<*>>)
        if (futures.isEmpty()) {
            return ImmediateFutures.NULL_FUTURE
        } else {
            val snapshot = ArrayList(futures)
            val simpleFuture = CombinedFutureList(
                ArrayList(snapshot),
                false,
                ExecutorProvider.directExecutor()
            )

            return Futures.nonCancellationPropagating(
                Futures.transform(
                    simpleFuture,
                    FunctionAdapter2(1, DispatchingHandler(20)),
                    ExecutorProvider.directExecutor()
                )
            )
        }
    }
}
