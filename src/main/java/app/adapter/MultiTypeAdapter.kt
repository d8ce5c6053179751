/*
 * Bundles many unrelated callback, builder and helper roles into one class whose behaviour is
 * picked by the integer kind and the object stored in value. Each constructor fixes the kind and
 * fills value, and each interface method then casts value to the one type it needs. A method
 * called on an instance built for another role therefore fails with a ClassCastException. Besides
 * camera session cleanup, menu and content-info forwarding, it converts throwable chains into
 * Sentry exceptions and reads and writes network cache files whose names come from
 * buildCacheFileName.
 */
package app.adapter

import android.content.ClipData
import android.content.Context
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.widget.EditText
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.work.impl.WorkDatabase
import app.animatable.Consumer
import app.animation.AnimationSource
import app.animation.MultiAnimationList
import app.animation.SingleAnimationList
import app.api.ResultHandler
import app.appcompat.MenuHolder
import app.appcompat.WindowCallbackHolder
import app.camera.CaptureCallback
import app.camera.CaptureListener
import app.camera2.CaptureSessionHolder
import app.camera2.CaptureSessionManager
import app.camera2.CaptureSessionStates
import app.client.BinderHolder
import app.collection.LongList
import app.collection.LongListBase
import app.content.ContentBuilder
import app.content.ContentInfoAdapter
import app.content.ContentResult
import app.device.QuirkContainer
import app.futures.ResultCallback
import app.keyframe.AnimationItem
import app.logging.CloseHelper
import app.lottie.CacheContext
import app.menu.MenuBuilder
import app.menu.MenuCallback
import app.menu.MenuCallback2
import app.parcel.ParcelPayload
import app.pool.ConsumerCallback
import app.quirks.QuirkRegistry
import app.remote.ParcelWriter
import app.remote.RemoteCallback
import app.remote.RemoteService
import app.resource.ClosableResource
import ipc.binder.ServiceBinderProxy
import app.runtime.Preconditions
import app.streams.FileStreams
import app.tasks.ResponseSink
import app.text.EditTextHelper
import app.view.ContentInfoHelper
import com.google.android.gms.internal.measurement.k6_2
import io.sentry.android.core.f0_2
import io.sentry.android.core.j0_2
import io.sentry.exception.ExceptionMechanismException
import io.sentry.k2_2
import io.sentry.protocol.Mechanism
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

/**
 * kind selects the branch in handleFailure and records which constructor ran; value is the
 * delegate that every overridden method casts and forwards to.
 */
open class MultiTypeAdapter(val kind: Int, var value: Any?) :
    ResultCallback,
    ResultHandler,
    CaptureCallback,
    Consumer,
    MenuCallback,
    MenuCallback2,
    ContentBuilder {

    /**
     * marker is ignored, so this gives the same result as the primary constructor with a null
     * value.
     */
    constructor(kind: Int, marker: Boolean) : this(kind, null)

    constructor(context: Context) : this(1, context)

    constructor(workDatabase: WorkDatabase) : this(5, workDatabase)

    /**
     * Fills value from the quirk registry by kind: 12 gives the cropping quirk, 15 leaves null, 19
     * builds a provider, and any other kind gives the surface-combination quirk, which may itself
     * be null when not registered.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            12 -> {
                val quirk = QuirkRegistry.quirks.get(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
                value = quirk
            }
            15 -> value = null
            19 -> {
                val provider = f0_2(k2_2.V)
                value = provider
            }
            else -> value = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java) as ExtraSupportedSurfaceCombinationsQuirk?
        }
    }

    /**
     * Stores the legacy AE FPS target range, or null when the container has no such quirk.
     */
    constructor(quirks: QuirkContainer) : this(10, null) {
        val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
        value = if (quirk == null) null else quirk.targetAeFpsRange
    }

    constructor(text: EditText) : this(7, EditTextHelper(text))

    /**
     * A null array yields an empty list built with 16; otherwise a copy of the array is appended,
     * so the caller's array is never shared with the list.
     */
    constructor(ls: LongArray?) : this(25, null) {
        val list: LongListBase
        if (ls != null) {
            val elements = ls.copyOf(ls.size)
            list = LongList(elements.size)
            // Appends the elements at the end, growing the storage by half when it is too small.
            val index = list.size
            if (index < 0) {
                Preconditions.throwIndexOutOfBounds("")
            }
            val size = list.size
            if (index > size) {
                Preconditions.throwIndexOutOfBounds("")
            }
            if (elements.size != 0) {
                // Growth takes the larger of the needed size and 1.5 times the current storage,
                // e.g. storage 10 and needed 12 gives max(12, 15) = 15 slots.
                val required = size + elements.size
                val current = list.content
                if (current.size < required) {
                    list.content = current.copyOf(Math.max(required, current.size * 3 / 2))
                }
                val content = list.content
                val currentSize = list.size
                // Existing elements move right only when inserting before the end; here the index
                // is the current size, so this shift is skipped.
                if (index != currentSize) {
                    content.copyInto(content, elements.size + index, index, currentSize)
                }
                elements.copyInto(content, index, 0, elements.size)
                list.size += elements.size
            }
        } else {
            list = LongList(16)
        }
        value = list
    }

    /**
     * value is a platform ContentInfo.Builder that setContentFlags, setLinkUri, setExtras and
     * build all cast and use.
     */
    constructor(data: ClipData, flags: Int) : this(29, ContentInfoHelper.createBuilder(data, flags))

    /**
     * These accessors work only when value holds an Image.Plane.
     */
    fun getPlaneBuffer(): ByteBuffer = (value as Image.Plane).buffer

    fun getRowStride2(): Int = (value as Image.Plane).rowStride

    fun getPixelStride2(): Int = (value as Image.Plane).pixelStride

    /**
     * The first item alone decides the result, so the list must not be empty; a single-frame first
     * item gives a SingleAnimationList over the whole list.
     */
    override fun createDrawableSet(): AnimationSource {
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<AnimationItem>
        return if (list[0].isSingleFrame) {
            SingleAnimationList(1, list)
        } else {
            MultiAnimationList(list)
        }
    }

    override fun getItems(): List<AnimationItem> {
        @Suppress("UNCHECKED_CAST")
        return value as ArrayList<AnimationItem>
    }

    /**
     * True only for exactly one item that is itself single-frame; a one-item list whose item is
     * animated returns false.
     */
    override fun isSingleAnimated(): Boolean {
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<AnimationItem>
        return list.size == 1 && list[0].isSingleFrame
    }

    /**
     * Kind 3 reopens a capture session, kind 4 tears down session holders, and every other kind
     * simply closes value as a ClosableResource.
     */
    override fun handleFailure(e: Throwable) {
        when (kind) {
            3 -> {
                val m = value as CaptureSessionManager
                synchronized(m.lock) {
                    m.helper.release()
                    val code = CaptureSessionStates.getStateCode(m.sessionState)
                    // A retry happens only in state codes 3, 5 or 6, and never for cancellation,
                    // so a cancelled open does not trigger another one.
                    if ((code == 3 || code == 5 || code == 6) && e !is CancellationException) {
                        CloseHelper.logWarn("CaptureSession", "Opening session with fail ${CaptureSessionStates.getStateName(m.sessionState)}", e)
                        m.openSession()
                    }
                }
            }
            4 -> {
                val h0 = value as CaptureSessionHolder
                synchronized(h0.lock) {
                    h0.listeners?.run {
                        forEach(CaptureListener::release)
                        h0.listeners = null
                    }
                }
                h0.resources.closeAll()
                // Holders that come before h0 in the session list get the same listener release
                // and resource close; the loop stops when it reaches h0 itself.
                val holders = h0.sessionList.sessions
                for (h in holders) {
                    if (h === h0) break
                    synchronized(h.lock) {
                        h.listeners?.run {
                            forEach(CaptureListener::release)
                            h.listeners = null
                        }
                    }
                    h.resources.closeAll()
                }
                // h0 is removed from the shared holders set last, under that list's own lock.
                val sl = h0.sessionList
                synchronized(sl.lock) {
                    sl.holders.remove(h0)
                }
            }
            else -> {
                (value as ClosableResource).close()
            }
        }
    }

    /**
     * Applies only on API 28 and below: a missing calling package, or one differing from the
     * provider's own package, raises SecurityException.
     */
    fun checkCallingPackage(provider: j0_2) {
        if (Build.VERSION.SDK_INT <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    /**
     * Deletes a plain file standing at the cache path, then creates the directory if needed; this
     * runs again on every call.
     */
    fun getNetworkCacheDir(): File {
        val cx = (value as CacheContext).context
        val folder = File(cx.cacheDir, "lottie_network_cache")
        if (folder.isFile) folder.delete()
        if (!folder.exists()) folder.mkdirs()
        return folder
    }

    /**
     * Looks for final, non-temporary names in the order JSON, ZIP, GZIP and returns the first that
     * exists, or null if none do.
     */
    fun findCachedFile(cacheKey: String): File? {
        var file = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, CacheFileType.JSON, false))
        return if (file.exists()) {
            file
        } else if (File(getNetworkCacheDir(), buildCacheFileName(cacheKey, CacheFileType.ZIP, false)).also { file = it }.exists()) {
            file
        } else if (File(getNetworkCacheDir(), buildCacheFileName(cacheKey, CacheFileType.GZIP, false)).also { file = it }.exists()) {
            file
        } else {
            null
        }
    }

    /**
     * The data goes to the temporary name, copied in 1024-byte chunks; use closes both the input
     * and the output even when the copy throws.
     */
    fun writeCacheFile(cacheKey: String, cx: InputStream, type: CacheFileType): File {
        val file = File(getNetworkCacheDir(), buildCacheFileName(cacheKey, type, true))
        cx.use { inp ->
            val output = FileStreams.wrapOutput(FileOutputStream(file), file)
            output.use { outp ->
                val buffer = ByteArray(1024)
                while (true) {
                    val length = inp.read(buffer)
                    if (length == -1) break
                    outp.write(buffer, 0, length)
                }
                outp.flush()
            }
        }
        return file
    }

    override fun onPanelClosed(menu: MenuBuilder, manual: Boolean) {
        (value as MenuHolder).onMenuModeChanged(menu)
    }

    /**
     * While the toolbar overflow menu is showing, the panel is reported closed; otherwise it is
     * reported open only if the window callback accepts the prepare call.
     */
    override fun preparePanel(menu: MenuBuilder) {
        val holder = value as WindowCallbackHolder
        val cb = holder.callback
        if (holder.toolbarWrapper.toolbar.isOverflowMenuShowing) {
            cb.onPanelClosed(108, menu)
        } else if (cb.onPreparePanel(0, null, menu)) {
            cb.onMenuOpened(108, menu)
        }
    }

    /**
     * The parcel is filled in order: payload, callback binder wrapping the response sink, then a
     * null string; this write order is the layout the receiving side reads.
     */
    override fun accept(binder: Any?, sink: Any?) {
        val responseSink = sink as ResponseSink
        val client: BinderHolder = binder as RemoteService
        val payload = value as ParcelPayload
        val stub: k6_2 = client.getService() as ServiceBinderProxy
        val cb = RemoteCallback(0, responseSink)
        val data = stub.c0()
        ParcelWriter.writeParcelable(data, payload)
        data.writeStrongBinder(cb)
        data.writeString(null)
        stub.d0(data, 63)
    }

    override fun setContentFlags(flags: Int) {
        ContentInfoHelper.setContentFlags(value as ContentInfo.Builder, flags)
    }

    override fun build(): ContentResult {
        return ContentResult(ContentInfoAdapter((value as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras(value as ContentInfo.Builder, extras)
    }

    /**
     * Always reports the menu as handled, even when the window has no callback to notify.
     */
    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        val cb = (value as MenuHolder).window.callback
        cb?.onMenuOpened(108, menu)
        return true
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun acceptValue(s: Any?) {
        (value as ConsumerCallback).accept(s)
    }

    override fun onSuccess(v0: Any?) {
        when (kind) {
            3 -> { v0 as Void? }
            4 -> { v0 as Void? }
            else -> { v0 as Void? }
        }
    }

    override fun onError(e: Throwable) {
        CloseHelper.logError("ObserverToConsumerAdapter", "Unexpected error in Observable", e)
    }

    /**
     * Walks the cause chain from current, adding one SentryException per throwable at the front of
     * exceptions, and recurses into suppressed throwables with type "suppressed".
     */
    fun appendCauseChain(current: Throwable?, counter: AtomicInteger, convertedThrowables: HashSet<Throwable>, exceptions: ArrayDeque<SentryException>, supportChainIndexed: String?) {
        var inner: Throwable? = current
        var type: String? = supportChainIndexed
        var parentId = counter.get()
        // add returns false for a throwable already converted, which ends the walk on cycles or
        // repeated causes.
        while (inner != null && convertedThrowables.add(inner)) {
            if (type == null) type = "chained"
            var throwable: Throwable = inner
            val mechanism: Mechanism
            val crashedThread: Thread
            val snapshot: Boolean
            // A wrapper supplies its own mechanism, thread and snapshot flag, and the wrapped
            // throwable is the one reported.
            if (inner is ExceptionMechanismException) {
                val meta: ExceptionMechanismException = inner
                mechanism = meta.exceptionMechanism
                val cause = meta.throwable
                crashedThread = meta.thread!!
                snapshot = meta.isSnapshot()
                throwable = cause
            } else {
                mechanism = Mechanism()
                crashedThread = Thread.currentThread()
                snapshot = false
            }
            // Frames are marked as in-app only when the mechanism is explicitly unhandled.
            val unhandled = java.lang.Boolean.FALSE == mechanism.isHandled()
            val frames = (value as DelegatingAdapter).buildStackFrames(throwable.stackTrace, unhandled)
            // Because each entry goes to the front, deeper causes end up ahead of the exceptions
            // that wrap them.
            exceptions.addFirst(buildSentryEvent(throwable, mechanism, crashedThread.id, frames, snapshot))
            if (mechanism.type == null) {
                mechanism.setType(type)
            }
            // Ids follow the counter: starting at -1, the first exception gets no parent and id 0,
            // and its cause gets parent 0 and id 1; a suppressed recursion reads the counter on
            // entry, so its parent is the id just assigned.
            if (counter.get() >= 0) {
                mechanism.setParentId(parentId)
            }
            parentId = counter.incrementAndGet()
            mechanism.setExceptionId(parentId)
            val suppressed = throwable.suppressed
            if (suppressed != null && suppressed.size > 0) {
                val suppressedLength = suppressed.size
                for (i in 0 until suppressedLength) {
                    appendCauseChain(suppressed[i], counter, convertedThrowables, exceptions, "suppressed")
                }
            }
            inner = throwable.cause
            type = null
        }
    }

    companion object {
        /**
         * Builds one SentryException; a stack trace is attached only when there are frames, and it
         * is marked as a snapshot when requested.
         */
        fun buildSentryEvent(throwable: Throwable, mechanism: Mechanism?, threadId: Long?, frames: List<SentryStackFrame>?, snapshot: Boolean): SentryException {
            val pkg = throwable.javaClass.getPackage()
            val fullClassName = throwable.javaClass.getName()
            val exception = SentryException()
            val message = throwable.message
            // Removes the package prefix, so java.lang.IllegalStateException gives type
            // IllegalStateException and module java.lang; a class without a package keeps its full
            // name and gets no module.
            val baseName = if (pkg != null) fullClassName.replace(pkg.getName() + ".", "") else fullClassName
            val packageName = if (pkg != null) pkg.getName() else null
            if (frames != null && !frames.isEmpty()) {
                val sentryStackTrace = SentryStackTrace(frames)
                if (snapshot) {
                    sentryStackTrace.setSnapshot(true)
                }
                exception.setStacktrace(sentryStackTrace)
            }
            exception.setThreadId(threadId)
            exception.setType(baseName)
            exception.setMechanism(mechanism)
            exception.setModule(packageName)
            exception.setValue(message)
            return exception
        }

        /**
         * Produces lottie_cache_ plus the sanitized key plus the extension, with .temp put before
         * the extension for temporary files.
         */
        fun buildCacheFileName(cacheKey: String, fileType: CacheFileType, temp: Boolean): String {
            var ext = fileType.extension
            if (temp) {
                ext = ".temp$ext"
            }
            // Strips every non-word character, so "a/b c" becomes "abc".
            var safeKey = cacheKey.replace(Regex("\\W+"), "")
            // Keeps the whole name within a fixed bound: a 5-character extension leaves 237
            // characters for the key.
            val maxFileNameLength = 242 - ext.length
            // Keys too long for a file name are replaced by their MD5 hex digest.
            if (safeKey.length > maxFileNameLength) {
                // An over-long key becomes its 32-character lowercase MD5 hex string; if MD5 is
                // unavailable, the key is cut to the allowed length instead.
                val hash = try {
                    val digest = MessageDigest.getInstance("MD5")
                    val array = digest.digest(safeKey.toByteArray())
                    val sb = StringBuilder()
                    for (b in array) {
                        sb.append(String.format("%02x", b))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    safeKey.substring(0, maxFileNameLength)
                }
                safeKey = hash
            }
            return "lottie_cache_" + safeKey + ext
        }
    }
}
