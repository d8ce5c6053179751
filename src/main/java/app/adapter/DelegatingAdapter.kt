/*
 * A single adapter class implements many unrelated callback interfaces, and the int kind chosen by
 * the constructor plus the untyped delegate decide which of them an instance can actually serve.
 * Each method casts delegate to the type it needs, so calling a method meant for another kind
 * fails with a ClassCastException. Image reader calls are forwarded to a wrapped reader, and the
 * images it returns are wrapped with their size and timestamp. Layout callbacks measure children
 * and their parent through margins, decoration insets and padding. Other methods build Sentry
 * stack frames, create a cached envelope task, load Lottie compositions with optional file
 * caching, and feed camera frames to face detection behind a canProcess gate.
 */
package app.adapter

import ai.syvevia.faceclient.utils.h_2
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.keystore.KeyGenParameterSpec
import android.text.Layout
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.camera3.CameraXBindTask
import camera.CharacteristicsCompat
import camera.DeviceCompatApi28
import camera.DeviceCompatBase
import camera.DeviceCompatParams
import checks.Preconditions
import com.airbnb.lottie.network.FileExtension
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.torlano.utils.TinkKeyWrapper
import androidx.camera.core.impl.Quirks as QuirkSet
import com.airbnb.lottie.network.LottieNetworkFetcher as LocationPriority
import core.CachedEnvelopeTask
import app.camera2.CaptureListener
import reader.ImageReaderProxy as ImageReaderHandle
import camerautil.ExecutorGroup
import functions.ValueCallback
import com.google.android.gms.location.FusedLocationProviderClient as FusedLocationClient
import futures.ResultHandler
import image.CloseableHolder
import image.ImageAnalyzer
import image.ImageProxy
import image.SizedImageProxy
import imaging.ViewFinder
import info.CaptureImageInfo
import instrumentation.FileStreams
import io.sentry.EnvelopeSender
import io.sentry.IScopes
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.m_2
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.protocol.SentryStackFrame
import io.sentry.u3
import io.sentry.y3_2
import logging.Logger
import com.airbnb.lottie.LottieCompositionFactory as CompositionFactory
import lottie.LottieResult
import notify.ListenerNotifier
import options.RequestOptionsBuilder
import quirks.DeviceQuirks
import reader.ImageReaderProxy
import reader.MetadataBundle
import reader.OnImageAvailableListener
import recycler.BoundsCallback
import recycler.ItemLayoutManager
import recycler.ItemLayoutParams
import result.CaptureResultSnapshot
import tasks.PendingTask
import text.TextViewHelper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour applies to [delegate].
 */
class DelegatingAdapter : CaptureListener, BoundsCallback, ImageAnalyzer, ListenerNotifier, u3, ImageReaderProxy,
    ResultHandler {

    /**
     * Fixed at construction; the when branches in handleFailure, onSuccess and toString read it to
     * pick their behaviour.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped and mutable; every caller of a method must have built the adapter with a delegate of
     * the type that method casts to.
     */
    @JvmField
    var delegate: Any?

    constructor(kind: Int, delegate: Any?) {
        // General constructor; the caller is responsible for pairing the kind with a delegate of
        // the matching type.
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 6 starts from a new counter at 0; the executor group argument is not kept.
     */
    constructor(executor: ExecutorGroup) {
        this.kind = 6
        this.delegate = AtomicInteger(0)
    }

    /**
     * Kind 0 keeps result, which loadAnimation later casts to MultiTypeAdapter; the executor
     * argument is not kept.
     */
    constructor(result: MultiTypeAdapter?, executor: LocationPriority?) {
        this.kind = 0
        this.delegate = result
    }

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 15, 17 and 24 get a delegate built here; every other kind starts with a null
        // delegate.
        this.delegate = when (kind) {
            // The quirk lookup yields null when the device has no SmallDisplaySizeQuirk, so a kind
            // 15 delegate may be null.
            15 -> DeviceQuirks.quirks.get(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            17 -> HashSet<Any>()
            24 -> io.sentry.util.e(io.sentry.android.core.a_2(10))
            else -> null
        }
    }

    constructor(params: ConstraintLayout?, flags: Button?) {
        // Kind 3 keeps only the button; the layout argument is not stored.
        this.kind = 3
        this.delegate = flags
    }

    constructor(quirks: QuirkSet) {
        this.kind = 16
        // As with kind 15, the delegate is null when the quirk set has no
        // CaptureSessionOnClosedNotCalledQuirk.
        this.delegate = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
    }

    constructor(cameraDevice: CameraDevice, deviceHandler: Handler) {
        this.kind = 10
        // On API 28 and above the device is wrapped with a null check and no handler; below that,
        // the device handler is kept in the params.
        if (Build.VERSION.SDK_INT >= 28) {
            this.delegate = DeviceCompatApi28(Objects.requireNonNull(cameraDevice), null)
        } else {
            this.delegate = DeviceCompatBase(cameraDevice, DeviceCompatParams(deviceHandler))
        }
    }

    constructor(spec: Any?, keyAlias: String?) {
        // Kind 14 keeps only the alias string, which toString reads.
        this.kind = 14
        this.delegate = keyAlias
        val keySpec = spec as KeyGenParameterSpec?
    }

    constructor(string: TextView) {
        this.kind = 11
        // Kind 11 wraps the text view in a helper.
        this.delegate = TextViewHelper(string)
    }

    constructor(info: Layout) {
        this.kind = 23
        this.delegate = info
    }

    /**
     * This and the other reader methods forward to the delegate, so they only work when the
     * delegate is an image reader.
     */
    override fun getHeight(): Int = (delegate as ImageReaderHandle).getHeight()

    override fun getImageFormat(): Int = (delegate as ImageReaderHandle).getImageFormat()

    override fun getMaxImages(): Int = (delegate as ImageReaderHandle).getMaxImages()

    override fun resetZoom() {}

    private fun discardError(e: Throwable) {}

    /**
     * Returns three states: true for a null or empty class name or a matching include prefix,
     * false for a matching exclude prefix, and null when no prefix matches. Includes are checked
     * first, so with includes ["app."] and excludes ["app.x"], "app.x.Foo" is still true.
     */
    fun isInAppFrame(className: String?): Boolean? {
        val options = delegate as SentryOptions
        if (className.isNullOrEmpty()) {
            return true
        }
        for (prefix in options.inAppIncludes) {
            if (className.startsWith(prefix)) {
                return true
            }
        }
        for (prefix in options.inAppExcludes) {
            if (className.startsWith(prefix)) {
                return false
            }
        }
        return null
    }

    /**
     * The child is detached and its animation cleared before the view is removed. If no child
     * exists at the index, removeViewAt is still called.
     */
    fun removeRecyclerChild(index: Int) {
        val recyclerView = delegate as RecyclerView
        val view = recyclerView.getChildAt(index)
        if (view != null) {
            recyclerView.dispatchChildDetached(view)
            view.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * The start edge sits outside the margin and the decoration inset: with left 40, leftMargin 8
     * and inset 4 the result is 40 - 8 - 4 = 28.
     */
    override fun getChildStart(string: View): Int {
        val params = string.layoutParams as ItemLayoutParams
        val width = (string.layoutParams as ItemLayoutParams).decorInsets.left
        return string.left - params.leftMargin - width
    }

    override fun getChildAt(string: Int): View = (delegate as ItemLayoutManager).getChildAt(string)

    /**
     * Mirrors getChildStart on the right: with right 100, inset 4 and rightMargin 8 the result is
     * 112.
     */
    override fun getChildEnd(string: View): Int {
        val params = string.layoutParams as ItemLayoutParams
        val width = (string.layoutParams as ItemLayoutParams).decorInsets.right
        return string.right + width + params.rightMargin
    }

    /**
     * Only kind 19 reacts to a failure, by closing its holder; every other kind ignores it.
     */
    override fun handleFailure(throwable: Throwable) {
        val delegated = delegate
        when (kind) {
            19 -> (delegated as CloseableHolder).close()
        }
    }

    /**
     * Kind 19 ignores success; every other kind treats the delegate as a PendingTask and runs it.
     */
    override fun onSuccess(data: Any?) {
        val delegated = delegate
        when (kind) {
            19 -> {
                val v = data as Void?
            }
            else -> {
                val v = data as Void?
                (delegated as PendingTask).run()
            }
        }
    }

    /**
     * If the result holds a location, updates stop for this listener and the newest location goes
     * to the callback. If it holds none, updates are requested again, so the same listener keeps
     * being notified until a fix arrives.
     */
    override fun notifyListener(payload: Any?) {
        val userLocation = payload as TinkKeyWrapper
        val locationResult = delegate as LocationResult
        val viewModel = userLocation.keyset
        val locations = locationResult.locations
        // The newest location is the last entry; an empty list yields null and takes the
        // re-request branch.
        val lastLocation: Location? = if (locations.isEmpty()) null else locations[locations.size - 1]
        if (lastLocation != null) {
            // A missing client throws the same exception Kotlin raises for an unset lateinit
            // property.
            val fusedLocationClient = viewModel.d as FusedLocationClient?
                ?: throw UninitializedPropertyAccessException("lateinit property fusedLocationClient has not been initialized")
            fusedLocationClient.removeLocationUpdates(userLocation)
            (viewModel.c as ValueCallback).invoke(lastLocation)
        } else {
            val fusedLocationClient = viewModel.d as FusedLocationClient?
                ?: throw UninitializedPropertyAccessException("lateinit property fusedLocationClient has not been initialized")
            val locationRequest = viewModel.e_2 as LocationRequest?
                ?: throw UninitializedPropertyAccessException("lateinit property locationRequest has not been initialized")
            // Passing the main looper means further updates are delivered on the main thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, userLocation, Looper.getMainLooper())
        }
    }

    /**
     * The listener is not passed on directly: it is wrapped together with this adapter, and
     * resultHandler is passed through as the executor argument.
     */
    override fun setOnImageAvailableListener(executor: OnImageAvailableListener, resultHandler: Executor) {
        (delegate as ImageReaderHandle).setOnImageAvailableListener(
            androidx.camera.lifecycle.c_2(25, this, executor),
            resultHandler
        )
    }

    override fun close() {
        (delegate as ImageReaderHandle).close()
    }

    override fun getWidth(): Int = (delegate as ImageReaderHandle).getWidth()

    override fun clearOnImageAvailableListener() {
        (delegate as ImageReaderHandle).clearOnImageAvailableListener()
    }

    /** A surface request handed on by d_2; the request carries nothing that is read here. */
    fun onRequest(request: cameracore.SurfaceRequestData) {}

    override fun addRequestOption(value: RequestOptionsBuilder) {}

    override fun onCaptureResult(value: TotalCaptureResult) {}

    /**
     * A missing value or one below 1 is clamped to 1, so the range never falls below getMinZoom.
     * For example, 0.5 gives 1.0 and 4.0 stays 4.0.
     */
    override fun getMaxZoom(): Float {
        val zoom = (delegate as CharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (zoom == null) {
            return 1.0f
        } else {
            if (zoom < 1.0f) {
                return 1.0f
            }
        }
        return zoom
    }

    override fun getMinZoom(): Float = 1.0f

    /**
     * The content end excludes the right padding: a width of 1080 with padding 16 gives 1064.
     */
    override fun getParentEnd(): Int {
        val progress = delegate as ItemLayoutManager
        return progress.width - progress.getPaddingRight()
    }

    override fun getParentStart(): Int = (delegate as ItemLayoutManager).getPaddingLeft()

    override fun getSurface(): Surface? = (delegate as ImageReaderHandle).getSurface()

    /**
     * Both acquire methods wrap a non-null image via wrapImageProxy; a null image from the reader
     * comes back as null.
     */
    override fun acquireLatestImage(): ImageProxy? {
        return wrapImageProxy((delegate as ImageReaderHandle).acquireLatestImage())
    }

    override fun acquireNextImage(): ImageProxy? {
        return wrapImageProxy((delegate as ImageReaderHandle).acquireNextImage())
    }

    /** Prefers in-app frames; otherwise drops JDK and Android framework frames. */
    fun getStackFrames(): List<*> {
        // The trace of a fresh Exception captures the current call path, with Sentry's own frames
        // filtered out since isRawStacktrace is false; a null result becomes an empty list.
        val frames = buildStackFrames(Exception().stackTrace, isRawStacktrace = false)
            ?: return Collections.emptyList<Any>()
        val result = ArrayList<Any>()
        for (frame in frames) {
            val frame2 = frame as SentryStackFrame
            // Comparing with true treats a null in-app flag the same as false.
            if (true == frame2.isInApp()) {
                result.add(frame)
            }
        }
        // If any in-app frame was found, only those frames are returned.
        if (!result.isEmpty()) {
            return result
        }
        // In the fallback pass, frames with a null module are kept, as are frames outside the four
        // framework prefixes.
        for (frame in frames) {
            val frame2 = frame as SentryStackFrame
            val currentModule = frame2.getModule()
            if (currentModule != null) {
                if (currentModule.startsWith("sun.") || currentModule.startsWith("java.") ||
                    currentModule.startsWith("android.") || currentModule.startsWith("com.android.")
                ) {
                    continue
                }
                result.add(frame)
            } else {
                result.add(frame)
            }
        }
        return result
    }

    /** Converts at most 100 elements, skipping Sentry's own frames unless raw; the result is reversed. */
    fun buildStackFrames(
        stackTrace: Array<StackTraceElement?>?,
        isRawStacktrace: Boolean
    ): ArrayList<SentryStackFrame>? {
        // A null or empty trace gives null rather than an empty list, which getStackFrames maps to
        // an empty list.
        if (stackTrace == null || stackTrace.isEmpty()) {
            return null
        } else {
            val frames = ArrayList<SentryStackFrame>()
            for (n in stackTrace) {
                if (n != null) {
                    val className = n.className
                    // A frame is kept if raw mode is on, if its class lies outside io.sentry., or
                    // if it is in the samples or mobile subpackages. For example, "io.sentry.Hub"
                    // is dropped unless raw, while "io.sentry.samples.Main" is kept.
                    val isRawStacktrace2 = isRawStacktrace || !className.startsWith("io.sentry.") ||
                        className.startsWith("io.sentry.samples.") || className.startsWith("io.sentry.mobile.")
                    if (isRawStacktrace2) {
                        val frame = SentryStackFrame()
                        // This calls isInAppFrame, so on this path the delegate must be
                        // SentryOptions.
                        frame.setInApp(isInAppFrame(className))
                        frame.setModule(className)
                        frame.setFunction(n.methodName)
                        frame.setFilename(n.fileName)
                        // Negative line numbers, which a StackTraceElement uses when the line is
                        // unknown or the method is native, leave lineno unset.
                        if (n.lineNumber >= 0) {
                            frame.setLineno(n.lineNumber)
                        }
                        frame.setNative(n.isNativeMethod)
                        frames.add(frame)
                        // The cap counts kept frames, not scanned elements, and the trace is
                        // innermost first, so the 100 innermost kept frames survive.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            // Reversing puts the outermost call first in the returned list.
            Collections.reverse(frames)
            return frames
        }
    }

    /**
     * Both arguments are required. A task is built only when the delegate provides a cache
     * directory path and u3.w accepts it with the options' logger. The sender is configured from
     * the options' serializer, logger, flush timeout and queue size. Otherwise an error is logged
     * and null is returned.
     */
    override fun n(scopes: IScopes?, options: SentryOptions?): CachedEnvelopeTask? {
        Preconditions.requireNonNull(scopes, "Scopes are required")
        Preconditions.requireNonNull(options, "SentryOptions is required")
        val delegated = delegate as m_2
        val cacheDir = delegated.V.getCacheDirPath()
        if (cacheDir != null && u3.w(options!!.getLogger(), cacheDir)) {
            val manager = EnvelopeSender(scopes!!, options.getSerializer(), options.getLogger(), options.getFlushTimeoutMillis(), options.getMaxQueueSize())
            return CachedEnvelopeTask(options.getLogger(), cacheDir, manager, File(cacheDir))
        } else {
            options!!.getLogger().log(SentryLevel.ERROR, "No cache dir path is defined in options.")
            return null
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 14 reports the alias and whether the Android keystore holds it, giving for
            // example "MasterKey{keyAlias=k, isKeyStoreBacked=true}". Any keystore failure leaves
            // the flag false.
            14 -> {
                val builder = StringBuilder("MasterKey{keyAlias=")
                val keyAlias = delegate as String?
                val builder1 = builder.append(keyAlias).append(", isKeyStoreBacked=")
                var isKeyStoreBacked = false
                try {
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The Android keystore must be loaded, with a null parameter, before aliases
                    // can be queried.
                    keyStore.load(null)
                    isKeyStoreBacked = keyStore.containsAlias(keyAlias)
                } catch (e: KeyStoreException) {
                } catch (e: CertificateException) {
                } catch (e: NoSuchAlgorithmException) {
                } catch (e: IOException) {
                }
                return builder1.append(isKeyStoreBacked).append("}").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * canProcess acts as a gate. It is cleared before a frame is processed, so later frames are
     * only closed until it is set true again, which happens here only after an exception. The
     * finally block closes the image on every path.
     */
    override fun analyze(inputStream: SizedImageProxy) {
        val image = inputStream.image
        // The fragment is reached through the bind task's controller and its failure reporter; the
        // delegate must be a CameraXBindTask.
        val activity = (delegate as CameraXBindTask).controller.failureReporter
        val fragment = activity.fragment
        try {
            try {
                if (fragment.faceDetection.canProcess) {
                    // Only YUV_420_888 frames with three planes are analysed
                    if (image.getFormat() == 35 && image.getPlanes().size == 3) {
                        fragment.faceDetection.canProcess = false
                        // The previous bitmap is recycled before it is replaced in capturedBitmap, so
                        // only the newest frame's bitmap is kept.
                        val bitmap = fragment.capturedBitmap
                        if (bitmap != null && !bitmap.isRecycled) {
                            fragment.capturedBitmap.recycle()
                        }
                        // capturedBitmap keeps the converted frame, while the value passed to
                        // process is the result of h_2.n on it.
                        val cropped = h_2.n(ViewFinder.toBitmap(inputStream).also { fragment.capturedBitmap = it }, 50)
                        fragment.faceDetection.process(cropped, 2)
                    }
                } else {
                    try { inputStream.close() } catch (e: Exception) {}
                }
            } catch (e: Throwable) {
                // A failed frame lets the next one be analysed
                fragment.faceDetection.canProcess = true
            }
        } finally {
            try { inputStream.close() } catch (e: Exception) {}
        }
    }

    /**
     * The format is chosen by content type first, then by the resource path with any query
     * removed; a null type defaults to JSON, so "anim.lottie?v=2" with no type is read as ZIP.
     * With extra set, the stream is first written to a cache file and parsed from that file with
     * resourceId as the key; otherwise it is parsed directly with no key.
     */
    @Throws(IOException::class)
    fun loadAnimation(
        context: Context,
        resourceId: String,
        inputStream: InputStream,
        serviceName: String?,
        extra: String?
    ): LottieResult {
        val extractor = delegate as MultiTypeAdapter
        val actualType = serviceName ?: "application/json"
        val type: FileExtension
        val result: LottieResult
        when {
            // Zip is tested first, so a ".tgs" path served with a zip content type is read as ZIP.
            actualType.contains("application/zip") ||
                actualType.contains("application/x-zip") ||
                actualType.contains("application/x-zip-compressed") ||
                resourceId.split("?")[0].endsWith(".lottie") -> {
                Logger.debug()
                type = FileExtension.ZIP
                if (extra != null) {
                    val file = extractor.writeCacheFile(resourceId, inputStream, type)
                    result = CompositionFactory.fromZipStreamSync(context, ZipInputStream(FileStreams.wrap(file, FileInputStream(file))), resourceId)
                } else {
                    result = CompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
                }
            }
            actualType.contains("application/gzip") ||
                actualType.contains("application/x-gzip") ||
                resourceId.split("?")[0].endsWith(".tgs") -> {
                Logger.debug()
                type = FileExtension.GZIP
                if (extra != null) {
                    val file = extractor.writeCacheFile(resourceId, inputStream, type)
                    result = CompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileStreams.wrap(file, FileInputStream(file))), resourceId)
                } else {
                    result = CompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
                }
            }
            else -> {
                Logger.debug()
                type = FileExtension.JSON
                if (extra != null) {
                    val file = extractor.writeCacheFile(resourceId, inputStream, type)
                    val path = file.absolutePath
                    val streamInput = FileInputStream(path)
                    result = CompositionFactory.fromJsonInputStreamSync(
                        if (y3_2.c().k().isTracingEnabled()) {
                            SentryFileInputStream.Factory.create(streamInput, path)
                        } else streamInput,
                        resourceId
                    )
                } else {
                    result = CompositionFactory.fromJsonInputStreamSync(inputStream, null)
                }
            }
        }
        // The cache file is renamed only when caching was requested and parsing produced a value;
        // a failed parse leaves the file under its original name.
        if (extra != null && result.value != null) {
            val name = MultiTypeAdapter.buildCacheFileName(resourceId, type, true)
            val tempFile = File(extractor.getNetworkCacheDir(), name)
            // Every ".temp" in the whole path is removed, not only a suffix; for example,
            // "/c/a.temp.json" becomes "/c/a.json".
            val cacheName = tempFile.absolutePath.replace(".temp", "")
            val cache = File(cacheName)
            val success = tempFile.renameTo(cache)
            cache.toString()
            Logger.debug()
            // A failed rename only logs a warning; the parsed result is returned either way.
            if (!success) {
                Logger.warning("Unable to rename cache file ${tempFile.absolutePath} to ${cache.absolutePath}.")
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun wrapImageProxy(image: ImageProxy?): SizedImageProxy? {
            if (image == null) return null
            return SizedImageProxy(
                image,
                Size(image.getWidth(), image.getHeight()),
                CaptureImageInfo(CaptureResultSnapshot(null, MetadataBundle.EMPTY, image.getImageInfo().getTimestamp()))
            )
        }
    }
}
