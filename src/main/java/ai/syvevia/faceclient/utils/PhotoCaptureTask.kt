/*
 * Runs one of several background jobs chosen by `kind`, with each job's arguments packed into five
 * untyped slots that `run()` casts back in a fixed order. Kind 0 rotates a captured bitmap, passes
 * it through `ImageUtils`, and saves it and an optional crop as JPEGs in the cache directory. It
 * then reports both URIs to the hosting `DTFaceActivity`, or reports a `CAPTURE_FAILED` error, and
 * shuts down the supplied executor in either case. Kind 1 relays completion or cancellation
 * between futures, and kind 2 stores a Sentry view-hierarchy snapshot and releases a latch. Every
 * other kind runs a block under optional tracing and posts the outcome to `LiveData` and a
 * completer. A slot holding the wrong type makes `run()` throw `ClassCastException`.
 */
package ai.syvevia.faceclient.utils

import ai.syvevia.faceclient.exception.DTException
import ai.syvevia.faceclient.ui.DTFaceActivity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Trace
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import app.adapter.MultiTypeAdapter
import app.multi.b1_2
import app.multi.e0_2
import app.multi.f0_2
import app.multi.z0_2
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.s0_2
import io.sentry.SentryLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference
import s6.u_2

class PhotoCaptureTask : Runnable {

    /**
     * Branch selector for `run()`: 0, 1 and 2 have their own branches, and every other value takes
     * the final branch.
     */
    @JvmField
    val kind: Int
    /**
     * The meaning of each slot depends on `kind`; the casts in `run()` fix which type each slot
     * must hold.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val fifth: Any?

    constructor(
        owner: ImageUtils,
        rect: Rect?,
        bitmap: Bitmap,
        context: Context,
        holder: MultiTypeAdapter,
        executorService: ExecutorService
    ) {
        // Stores the capture arguments in exactly the slot order that the kind-0 branch of `run()`
        // reads them back.
        this.kind = 0
        this.first = rect
        this.second = bitmap
        this.third = context
        this.fourth = holder
        this.fifth = executorService
    }

    /**
     * The caller must pass objects whose types match the casts in the branch for the given `kind`.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val rect = first as Rect?
                val bitmap = second as Bitmap
                val context = third as Context
                // The holder's `value` must be a `Fragment`; its activity receives both the
                // success callback and the failure callback.
                val fragment: Fragment = (fourth as MultiTypeAdapter).value as Fragment
                val executor = fifth as ExecutorService
                try {

                    val rotationDegrees = ImageUtils.rotationDegrees

                    // A rotation of 90 turns a 640x480 frame into a 480x640 bitmap before any
                    // further processing.
                    val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }

                    val rotatedBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.width,
                        bitmap.height, matrix, true
                    )
                    // The source bitmap is recycled as soon as the rotated copy exists, so nothing
                    // below reads it.
                    bitmap.recycle()

                    val processedBitmap =
                        ImageUtils.processBitmap(rotatedBitmap, 0)
                    // The name has one-second resolution, so two captures within the same second
                    // produce the same file paths.
                    val photoName =
                        SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
                    // The full image goes to `<cacheDir>/<stamp>.jpg` and the crop to
                    // `<cacheDir>/<stamp>_crop.jpg`.
                    val fullImagePath = context.cacheDir.toString() + "/" + photoName
                    val savedUri = ImageUtils.saveBitmap(
                        processedBitmap,
                        "$fullImagePath.jpg"
                    )

                    var croppedUri: Uri? = null

                    val cropPath = "${fullImagePath}_crop.jpg"

                    // Cropping runs only when a rect was given; after `clampRect`, left 10 and
                    // right 110 yield a 100-pixel-wide crop.
                    rect?.let {
                        ImageUtils.clampRect(
                            it, processedBitmap.width,
                            processedBitmap.height
                        )
                        val croppedBitmap = Bitmap.createBitmap(
                            processedBitmap, it.left, it.top,
                            it.right - it.left, it.bottom - it.top
                        )
                        croppedUri = ImageUtils.saveBitmap(croppedBitmap, cropPath)
                        if (!croppedBitmap.isRecycled)
                            croppedBitmap.recycle()
                    }

                    // The intermediates are freed only after both files have been written, since
                    // the crop is cut from `processedBitmap`.
                    if (!rotatedBitmap.isRecycled)
                        rotatedBitmap.recycle()
                    if (!processedBitmap.isRecycled)
                        processedBitmap.recycle()

                    // Without a crop, the full image URI is sent in both positions, so the
                    // activity always receives two URIs.
                    val callbackUris = arrayOf(savedUri, croppedUri ?: savedUri)

                    val orig = callbackUris[0]
                    val crop = callbackUris[1]
                    (fragment.activity as DTFaceActivity?)?.onImageURIUpdate(orig, crop)

                } catch (e: Exception) {
                    // A null exception message becomes an empty string, so the error text always
                    // keeps its prefix.
                    val finalMessage = "capturePhoto : ${e.localizedMessage ?: ""}"

                    (fragment.activity as DTFaceActivity?)?.sendBackResult(
                        DTException(
                            DTException.SyveViaSdkErrorCode.CAPTURE_FAILED,
                            "Capture Failed, $finalMessage"
                        ), null
                    )

                } finally {
                    // Runs on success and on failure alike, so the supplied executor is shut down
                    // after this single capture.
                    executor.shutdown()
                }
            }

            1 -> {
                val task = first as b1_2
                val output = second as z0_2
                val taskFuture = third as ListenableFuture<*>
                val outputFuture = fourth as ListenableFuture<*>
                val runningState = fifth as f0_2
                // A finished task hands its future to `output`; otherwise, cancelling
                // `outputFuture` cancels the task only if the state moves from `NOT_RUN` to
                // `CANCELLED`.
                if (task.isDone) {
                    output.n(taskFuture)
                } else if (outputFuture.isCancelled) {
                    if (runningState.compareAndSet(e0_2.NOT_RUN, e0_2.CANCELLED)) {
                        // The state change above makes this happen at most once, and passing
                        // `false` means a running task is not interrupted.
                        task.cancel(false)
                    }
                }
            }

            2 -> {
                val reference = first as AtomicReference<Any?>
                val view = second as View
                val exporters = third as List<Nothing>
                val latch = fourth as CountDownLatch
                val logger = fifth as s0_2
                try {
                    val hierarchy = ViewHierarchyEventProcessor.snapshotViewHierarchy(view, exporters)
                    reference.set(hierarchy)
                    // The latch is released only after a successful snapshot; on failure the error
                    // is logged and the latch count stays unchanged.
                    latch.countDown()
                } catch (e: Throwable) {
                    logger.f(SentryLevel.ERROR, "Failed to process view hierarchy.", e)
                }
            }

            else -> {
                val label = second as String
                val block = third as () -> Any?
                val state = fourth as MutableLiveData<Any?>
                val completer = fifth as androidx.concurrent.futures.k_2
                // The flag is read once, so `beginSection` and `endSection` are always paired.
                val tracing = t6.e0_2.w()
                try {
                    if (tracing) {
                        Trace.beginSection(t6.e0_2.H(label))
                    }
                    try {
                        // On success, the same value goes to both the `LiveData` and the
                        // completer; on a throwable, the `LiveData` gets it wrapped in `u_2` and
                        // the completer gets it unwrapped.
                        block.invoke()
                        val success = s6.h_2.c
                        state.postValue(success)
                        completer.b(success)
                    } catch (e: Throwable) {
                        state.postValue(u_2(e))
                        completer.d(e)
                    }
                } finally {
                    if (tracing) {
                        Trace.endSection()
                    }
                }
            }
        }
    }
}
