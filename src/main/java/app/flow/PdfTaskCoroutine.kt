/*
 * Packs a dozen unrelated suspend tasks into one callable object, covering PDF rendering, form and
 * widget loading, WorkManager foreground updates and caching. A constructor records an integer
 * kind and up to four untyped slots, and invoke routes to the private method for that kind, which
 * casts the slots back to the types it expects. A kind therefore has to be built with a
 * constructor whose slot order matches those casts, or the cast fails with a ClassCastException
 * when the task runs. Several tasks first cancel or join a prior Job held in the scope slot, so
 * successive tasks for the same target run one after another.
 */
@file:Suppress("UNCHECKED_CAST")

package app.flow

import android.content.Context
import android.graphics.Bitmap
import android.os.DeadObjectException
import android.os.RemoteException
import android.util.Size
import androidx.concurrent.futures.await
import androidx.pdf.view.PdfView
import androidx.work.Worker
import com.torlano.R
import com.torlano.utils.AppContextHolder
import com.torlano.utils.AppException
import com.torlano.utils.LoanDocFilter
import com.torlano.utils.UserScopeCallback
import app.pdf.render.x0_2
import app.pdf.render.y0
import io.sentry.y3_2
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import prefs.PreferenceStore

/** Suspend block whose work is chosen by [kind]; the four slots hold that block's arguments. */
class PdfTaskCoroutine private constructor(
    private val kind: Int,
    private val scope: Any?,
    private val payload: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Fixes kind 1, with the mutex in the first slot and the block in the second, leaving scope
     * and payload null.
     */
    constructor(mutex: Mutex, block: Function2<*, *, *>) : this(1, null, null, mutex, block)

    /**
     * The caller supplies kind and the four values fill scope, payload, first and second slots in
     * that order; kind 4, for example, reads a Context, the PDF text, the file name and the string
     * for PdfSavedHandler from these four.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Leaves scope null; kind 5 reads payload as the render properties, the first slot as the
     * target Size and the action as its bitmap callback.
     */
    constructor(first: Any?, second: Any?, action: Function<*>, kind: Int) :
        this(kind, null, first, second, action)

    /**
     * Fixes kind 12; the text goes to the first slot and the range to the second, which is the
     * order runTagged casts them in.
     */
    constructor(document: n4.f0_2, range: sd.d_2, text: String) : this(12, null, document, text, range)

    /**
     * Puts a Job in the scope slot and leaves payload null, for the kinds that cancel or join a
     * prior job but never read payload.
     */
    constructor(job: Job?, first: Any?, second: Any?, kind: Int) : this(kind, job, null, first, second)

    /**
     * Fixes kind 0, holding the previous job, the loader block, the holder and the range used when
     * a failure is reported.
     */
    constructor(job: Job?, block: Function1<*, *>, holder: a5.f0_2, range: sd.d_2) :
        this(0, job, block, holder, range)

    /**
     * Any kind outside 0 through 11, not only 12, ends up in runTagged.
     */
    override suspend fun invoke(input: CoroutineScope): Any? = when (kind) {
        0 -> runFlowCollection(input)
        1 -> runLocked(input)
        2 -> runLifecycleCollect(input)
        3 -> runForeground(input)
        4 -> runSaveToCache(input)
        5 -> runRenderBitmap(input)
        6 -> runWidgets(input)
        7 -> runPageSetup(input)
        8 -> runPageViews(input)
        9 -> runPageViewsPair(input)
        10 -> runPageRender(input)
        11 -> runSearchEdit(input)
        else -> runTagged(input)
    }

    /**
     * Cancels the prior job and waits for it to finish, then runs the loader; a null result
     * returns without touching the holder, otherwise the result replaces widgetHolder.g,
     * screenMode gets a5.g0_2.a, and a5.i0_2(true) is emitted when widgetHolder.j is null.
     */
    private suspend fun runFlowCollection(input: CoroutineScope): Any {
        val widgetHolder = firstArg as a5.f0_2
        val screenMode = widgetHolder.h
        (scope as Job?)?.cancelAndJoin()
        try {
            val loadRequest = payload as suspend () -> Any?
            val request = loadRequest() as a5.r_2? ?: return Unit
            widgetHolder.g.update { request }
            screenMode.n(a5.g0_2.a)

            val currentWidget = widgetHolder.j
            if (currentWidget == null) {
                screenMode.emit(a5.i0_2(true))
            }
        } catch (error: RemoteException) {
            // Only unimplemented or dead-service failures are reported; anything else is rethrown
            val details = error.message
            // A message containing "Unimplemented" in any case, or any DeadObjectException,
            // becomes an event on widgetHolder.d; a plain RemoteException with a null message is
            // rethrown.
            if ((details == null || !details.contains("unimplemented", ignoreCase = true)) &&
                error !is DeadObjectException
            ) {
                throw error
            }
            val failureFlow = widgetHolder.d
            // The event carries the label contentSelection, the range from the second slot, the
            // exception and the number 8.
            val issue = v4.a_2(fb.g0_2("contentSelection", secondArg as sd.d_2), error, 8)
            failureFlow.emit(issue)
        }
        return Unit
    }

    private suspend fun runLocked(input: CoroutineScope): Any {
        val mutex = firstArg as Mutex
        val block = secondArg as Function2<*, *, *>
        // The lock is taken before the try, so unlock in finally only runs once the lock is held;
        // a cancelled wait for the lock never unlocks a mutex this task does not own.
        mutex.lock(null)
        try {
            // coroutineScope makes the wrapped block and every child it launches finish before the
            // lock is released.
            coroutineScope(a5.a0_2(block, null, 1) as suspend CoroutineScope.() -> Any?)
        } finally {
            mutex.unlock(null)
        }
        return Unit
    }

    private suspend fun runLifecycleCollect(input: CoroutineScope): Any {
        // Main.immediate skips re-dispatch when already on the main thread; the outer input scope
        // is passed into the block together with the owner, target state and collector.
        withContext(
            Dispatchers.Main.immediate,
            androidx.lifecycle.i0_2(
                payload as androidx.lifecycle.o,
                firstArg as androidx.lifecycle.Lifecycle.State,
                input,
                secondArg as ae.k_2,
                null
            ) as suspend CoroutineScope.() -> Any?
        )
        return Unit
    }

    private suspend fun runForeground(input: CoroutineScope): Any? {
        val worker = scope as Worker
        val workSpecId = (payload as a7.r_2).c
        // A null result from the awaited foregroundInfoAsync future fails the task with
        // IllegalStateException naming the work spec id.
        val info = t6.q0_2.a(worker.foregroundInfoAsync, worker) as androidx.work.ForegroundInfo?
            ?: throw IllegalStateException("Worker was marked important ($workSpecId) but did not provide ForegroundInfo")
        s6.r_2.e().a(b7.o.a, "Updating notification for $workSpecId")
        val context = secondArg as Context
        val workId = worker.id
        // Suspends on the future from setForegroundAsync and returns whatever it resolves to.
        return (firstArg as androidx.work.ForegroundUpdater).setForegroundAsync(context, workId, info).await()
    }

    private suspend fun runSaveToCache(input: CoroutineScope): Any {
        val context = scope as Context
        val pdfContent = payload as String
        val fileName = firstArg as String
        val savedFile: File? = try {
            // Every file in loan_docs that LoanDocFilter accepts for this name is deleted first,
            // and a delete that fails is ignored.
            val cacheDir = File(context.cacheDir, "loan_docs").also { parentDir ->
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }
                parentDir.listFiles(LoanDocFilter(fileName))?.forEach { oldFile -> oldFile.delete() }
            }
            val pdfBytes = s6.z_2.E(pdfContent)
            // createTempFile inserts generated characters between prefix and suffix, so a name of
            // statement gives statement_ then those characters then .pdf, and repeated saves never
            // overwrite one another.
            val tempFile = File.createTempFile("${fileName}_", ".pdf", cacheDir)
            FileOutputStream(tempFile).use { stream ->
                stream.write(pdfBytes)
            }
            tempFile
        } catch (error: Throwable) {
            val cacheError = AppException(
                context.getString(R.string.savePdfToCache),
                null,
                mapOf("operation" to "savePdfToCache"),
                error
            )
            // Reporting through io.sentry is best effort, and its own exceptions are discarded so
            // the null still reaches the handler.
            try {
                val userId = PreferenceStore(AppContextHolder.appContext).getString("userId")
                y3_2.a(cacheError, UserScopeCallback(userId, cacheError))
            } catch (ignored: Exception) {
            }
            null
        }
        // The handler runs on Main with either the file or null, so it is called whether or not
        // the save worked.
        withContext(
            Dispatchers.Main,
            PdfSavedHandler(savedFile, context, secondArg as String, null) as suspend CoroutineScope.() -> Any?
        )
        return Unit
    }

    private suspend fun runRenderBitmap(input: CoroutineScope): Any {
        val renderProperties = payload as g5.d_2
        val targetSize = firstArg as Size
        // Cancellation is checked before rendering and again before the callback, so a task
        // cancelled during the render never delivers its bitmap.
        input.ensureActive()
        try {
            val nativeHandle = renderProperties.e0
            val renderer = nativeHandle.W
            val bitmap = renderer.r(n4.a0_2(null, nativeHandle, targetSize, renderer)) as Bitmap
            input.ensureActive()
            (secondArg as (Bitmap) -> Unit).invoke(bitmap)
        } catch (error: RemoteException) {
            // Only unimplemented or dead-service failures are reported; anything else is rethrown
            val details = error.message
            if ((details == null || !details.contains("unimplemented", ignoreCase = true)) &&
                error !is DeadObjectException
            ) {
                throw error
            }
            val failureFlow = renderProperties.a0
            val failure = v4.a_2(
                fb.g0_2("pageBitmap", sd.d_2(renderProperties.V, renderProperties.V, 1)),
                error,
                12
            )
            failureFlow.emit(failure)
        } catch (ignored: IllegalStateException) {
        }
        return Unit
    }

    private suspend fun runWidgets(input: CoroutineScope): Any {
        val pageModel = firstArg as g5.z_2
        val pageIndex = pageModel.a
        (scope as Job?)?.cancelAndJoin()
        // The prior job has been cancelled and joined, and this check stops the task if it was
        // itself cancelled meanwhile, before widgets are fetched.
        input.ensureActive()
        val pageWidgets = (secondArg as n4.f0_2).C(pageIndex) as List<x4.c_2>?
        pageModel.w = pageWidgets
        // associateBy keeps the last widget for a repeated W key, and a null list leaves both w
        // and x null.
        pageModel.x = pageWidgets?.associateBy { it.W }
        // g runs only after w and x are set, so it sees the new data.
        pageModel.g.invoke(pageIndex)
        return Unit
    }

    private suspend fun runPageSetup(input: CoroutineScope): Any {
        (scope as Job?)?.join()
        // Kinds 7 to 10 join rather than cancel the prior job, then launch children in the
        // caller's scope and return without waiting for them.
        val root = a5.a0_2(firstArg as i5.b_2, secondArg as PdfView, null, 9)
        input.launch(block = root as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    private suspend fun runPageViews(input: CoroutineScope): Any {
        val pdfView = secondArg as PdfView
        val facade = firstArg as g5.i0_2
        (scope as Job?)?.join()
        // The three x0_2 blocks with modes 0, 1 and 2 run at the same time as children of input.
        val searchQuery = x0_2(facade, pdfView, null, 0)
        input.launch(block = searchQuery as suspend CoroutineScope.() -> Unit)
        val selection = x0_2(facade, pdfView, null, 1)
        input.launch(block = selection as suspend CoroutineScope.() -> Unit)
        val wordQuad = x0_2(facade, pdfView, null, 2)
        input.launch(block = wordQuad as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    private suspend fun runPageViewsPair(input: CoroutineScope): Any {
        val pdfView = secondArg as PdfView
        val choiceFieldHandler = firstArg as a5.f0_2
        (scope as Job?)?.join()
        // Both y0 blocks, with modes 0 and 1, share the same handler and view.
        val layoutResult = y0(choiceFieldHandler, pdfView, null, 0)
        input.launch(block = layoutResult as suspend CoroutineScope.() -> Unit)
        val visibleRegion = y0(choiceFieldHandler, pdfView, null, 1)
        input.launch(block = visibleRegion as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    private suspend fun runPageRender(input: CoroutineScope): Any {
        (scope as Job?)?.join()
        val root = a5.a0_2(firstArg as g5.n, secondArg as PdfView, null, 10)
        input.launch(block = root as suspend CoroutineScope.() -> Unit)
        return Unit
    }

    private suspend fun runSearchEdit(input: CoroutineScope): Any {
        val formInfo = secondArg as androidx.pdf.models.FormEditInfo
        val host = payload as l5.i_2
        val formEditInfos = host.j
        (scope as Job?)?.join()
        val tag = (firstArg as n5.d_2).a as n4.f0_2
        host.a(tag, formInfo)
        // No check for duplicates is made before the add, and the whole list is then given to
        // host.a.d under the key formEditInfos.
        formEditInfos.add(formInfo)
        host.a.d(formEditInfos, "formEditInfos")
        return Unit
    }

    private suspend fun runTagged(input: CoroutineScope): Any? {
        val queryWords = payload as n4.f0_2
        val wanted = secondArg as sd.d_2
        val payloadTag = firstArg as String
        // Returns what queryWords.r yields for a wrapper built from the range, the scope and the
        // tag.
        return queryWords.r(androidx.room.support.b_2(wanted, input, payloadTag))
    }
}
