/*
 * Routes many unrelated callback interfaces through one object: each override casts payload to the
 * type it expects and, where one override serves several uses, switches on tag to pick the branch.
 * The branches cover camera image delivery and session completers, Sentry span and replay-scope
 * hooks, Gson instance construction, Firebase deferred handlers and task continuations, SQLite
 * upkeep of the event and dropped-event tables, and payment or OTP activity results. Nothing is
 * kept between calls except the two constructor values. Each tag must therefore be paired with a
 * payload of the matching type, or the first cast throws ClassCastException.
 */
package androidx.camera.lifecycle

import app.adapter.DelegatingAdapter
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.widget.Toast
import androidx.activity.q_2
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import arch.SyncFunction
import app.flow.MobileNumberBinding
import camera.CameraSessionOwner
import camera.RequestCompleteWaiter
import camera.SwitchingFunction
import camera.TaggedRunnable
import camera.ZslController
import cameracore.ImageFrame
import cameracore.ImageQueue
import cameracore.SurfaceRequestData
import cameracore.SurfaceRequestListener
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderSource
import com.google.android.material.button.MaterialButton
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.torlano.R
import com.torlano.ui.ActivityPaymentFailure
import com.torlano.ui.ActivityPaymentSuccess
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.ui.MobileNumberActivity
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import com.torlano.utils.LocationRequestHandler
import concurrency.TaskRunner
import eventstore.UserScopeCallback
import futures.AsyncTransform
import io.sentry.android.replay.capture.p_2
import io.sentry.e6_2
import io.sentry.j5_2
import io.sentry.m_2
import io.sentry.p3_2
import io.sentry.q5
import io.sentry.r5
import io.sentry.SentryLevel
import io.sentry.v5_2
import io.sentry.x0_2
import io.sentry.x5_2
import io.sentry.y3_2
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import kotlin.reflect.KProperty
import logging.CameraLog
import metrics.ClientMetricsData
import metrics.DropReason
import org.json.JSONObject
import prefs.PreferenceStore
import priority.PriorityMapping
import androidx.activity.result.ActivityResult as ActivityOutcome
import result.OutcomeCallback
import scheduling.MetricsUploader
import strings.StringOps
import synchronization.CriticalSection as GuardedWork
import tasks.IntentJob
import tasks.SuccessListener
import tasks.SuccessStep
import tasks.TaskContinuation
import transport.TransportInfo
import upload.EventUploader

/** Callback that runs one of several behaviours, chosen by [tag], against [payload]. */
class d_2(
    val tag: Int,
    val payload: Any
) : AsyncTransform, SyncFunction, l_2, ImageAvailableListener, Deferred.DeferredHandler<Any>, TaskContinuation, ObjectConstructor<Any?>, SuccessListener,
    OutcomeCallback, GuardedWork, SurfaceRequestListener, x5_2, p3_2, io.sentry.util.d_2 {

    /**
     * Tag 4 hands the latest frame from the reader to the ZSL controller's image buffer. Any other
     * tag feeds the reader to an ImageQueue.
     */
    override fun onImageAvailable(value: ImageReaderSource) {
        when (tag) {
            4 -> {
                val zslControl = payload as ZslController
                try {
                    // A null frame means none was ready, so nothing is handed on.
                    val image: ImageFrame? = value.acquireLatestImage()
                    if (image != null) {
                        val captureSession = zslControl.imageBuffer as io.sentry.l_2
                        captureSession.W(image)
                    }
                } catch (e: IllegalStateException) {
                    // The IllegalStateException is logged and not rethrown, so the listener
                    // returns normally and the next callback is unaffected.
                    CameraLog.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
                }
            }

            else -> {
                val imageQueue = payload as ImageQueue
                // The count is raised inside the queue's lock so concurrent callbacks cannot lose
                // an increment. processImage then runs outside the lock, so the lock is not held
                // during processing.
                synchronized(imageQueue.lock) { imageQueue.imageCount++ }
                imageQueue.processImage(value)
            }
        }
    }

    /**
     * Forwards the input to the payload's invoke and casts the outcome to a future. A non-null
     * result that is not a ListenableFuture throws ClassCastException here.
     */
    override fun apply(obj: Any?): ListenableFuture<*>? {
        return (payload as f_2).invoke(obj) as ListenableFuture<*>?
    }

    /**
     * The span goes first to the payload's optional listener q, if one is set. After that, the
     * method either calls u(), calls z(), or does nothing, depending on the flags read below.
     */
    override fun c(v5: v5_2) {
        val transaction = payload as r5
        val spanListener: m_2? = transaction.q
        if (spanListener != null) {
            spanListener.b(v5)
        }
        val finishStatus: q5 = transaction.f
        val options: e6_2 = transaction.r
        if (options.g != null) {
            if (options.f) {
                // With options.f set, u() is reached only if every child has g true or a non-null
                // b. The first child that fails both ends the method without calling u(). An empty
                // child list lets u() run.
                val children = transaction.c.listIterator()
                // Wait while any child span is still unfinished.
                while (children.hasNext()) {
                    val child = children.next() as v5_2
                    if (child.g || child.b != null) {
                        continue
                    }
                    return
                }
            }
            transaction.u()
        } else if (finishStatus.a) {
            // Reached only when options.g is null; if finishStatus.a is false, the method ends
            // with no further call.
            transaction.z(finishStatus.b, null as v5_2?)
        }
    }

    override fun construct(): Any? {
        // Tag 11 expects a Constructor payload. Every other tag expects a Class payload.
        // Gson's own object constructors, written out with its public helpers.
        return when (tag) {
            11 -> {
                val constructor = payload as Constructor<*>
                try {
                    // This is a no-argument call. For InvocationTargetException the wrapper's
                    // cause is attached, so the constructor's own exception is what appears in the
                    // stack trace.
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(e)
                }
            }
            else -> {
                try {
                    // The instance is allocated without running any constructor, so its fields
                    // keep JVM default values until Gson fills them.
                    UnsafeAllocator.INSTANCE.newInstance(payload as Class<*>)
                } catch (e: Exception) {
                    // Any allocation failure is wrapped in one RuntimeException that names the
                    // class and lists the usual remedies.
                    throw RuntimeException("Unable to create instance of $payload. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    override fun d(): Any? {
        val cache: io.sentry.cache.b_2 = payload as io.sentry.cache.b_2
        return cache.V.serializer
    }

    /**
     * Both branches hand the completer on for a later call and return a fixed descriptive string
     * right away.
     */
    override fun e(completer: k_2): Any? {
        return when (tag) {
            2 -> {
                val owner = payload as CameraSessionOwner
                // Tag 2 does not complete anything on the calling thread: a q_2 task holding the
                // owner and the completer is queued on the owner's executor.
                owner.executor.execute(q_2(3, owner, completer))
                return "updateSessionConfigAsync"
            }
            else -> {
                val listener = payload as RequestCompleteWaiter
                // The completer is stored on the waiter, to be used by whatever later call that
                // waiter makes.
                listener.completer = completer
                return "RequestCompleteListener[$listener]"
            }
        }
    }

    override fun execute(): Any? {
        when (tag) {
            19 -> {
                // Tag 19: the delete and the upload-time update run in one transaction, so both
                // take effect or neither does. endTransaction in finally rolls back if
                // setTransactionSuccessful was never reached.
                val store = (payload as MetricsUploader).metricsStore as UserScopeCallback
                val writableDatabase: SQLiteDatabase = store.getDb()
                writableDatabase.beginTransaction()
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute()
                    // Records the current clock time as the last metrics upload, in the same
                    // transaction that clears the dropped-event counts.
                    val logEventState: String = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()
                    writableDatabase.compileStatement(logEventState).execute()
                    writableDatabase.setTransactionSuccessful()
                    return null
                } finally {
                    writableDatabase.endTransaction()
                }
            }

            20 -> {
                val store = payload as UserScopeCallback
                // Fresh accumulator: first and third are null, second is an empty list and fourth
                // is an empty string. It is passed with the extras map to the cursor reader below.
                val builder = MobileNumberBinding()
                builder.first = null
                builder.second = ArrayList<Any?>()
                builder.third = null
                builder.fourth = ""
                val extras: HashMap<Any?, Any?> = HashMap()
                val writableDatabase2: SQLiteDatabase = store.getDb()
                writableDatabase2.beginTransaction()
                try {
                    val rawQuery: Cursor = writableDatabase2.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    )
                    val cursorReader = SwitchingFunction(
                        store,
                        extras,
                        builder,
                        5
                    )
                    // The reader's result is returned. If the reader throws, the transaction ends
                    // without being marked successful.
                    val result: ClientMetricsData = UserScopeCallback.tryWithCursor(rawQuery, cursorReader) as ClientMetricsData
                    writableDatabase2.setTransactionSuccessful()
                    return result
                } finally {
                    writableDatabase2.endTransaction()
                }
            }

            21 -> {
                val eventStore = payload as UserScopeCallback
                // Events older than now minus eventCleanUpAge are expired. For example, now 10,000
                // ms and an age of 3,000 ms give a cutoff of 7,000: an event at 6,999 is removed
                // and one at 7,000 stays.
                val cutoffTime: Long = eventStore.clock.getTime() - eventStore.config.eventCleanUpAge
                val writableDatabase3: SQLiteDatabase = eventStore.getDb()
                writableDatabase3.beginTransaction()
                try {
                    val strArr: Array<String> = arrayOf(cutoffTime.toString())
                    val query: Cursor = writableDatabase3.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        strArr
                    )
                    try {
                        // Each transport's count of expired events is recorded as dropped
                        // (MESSAGE_TOO_OLD) before the rows are deleted, so the drop metrics
                        // survive the delete.
                        while (query.moveToNext()) {
                            val count: Int = query.getInt(0)
                            val transportName: String? = query.getString(1)
                            eventStore.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        query.close()
                    }
                    // Uses the same cutoff and strict less-than as the count query, inside the
                    // same transaction, so the rows deleted are the ones just counted. The deleted
                    // row count is returned boxed.
                    val delete: Int = writableDatabase3.delete("events", "timestamp_ms < ?", strArr)
                    writableDatabase3.setTransactionSuccessful()
                    return Integer.valueOf(delete)
                } finally {
                    writableDatabase3.endTransaction()
                }
            }

            else -> {
                // Default tag: reads every transport context that still has at least one event,
                // then asks the uploader to upload each one.
                val holder = payload as MobileNumberBinding
                val readableDatabase: SQLiteDatabase = (holder.second as UserScopeCallback).getDb()
                readableDatabase.beginTransaction()
                val arrayList: ArrayList<TransportInfo>
                try {
                    // The join yields one row per event, so distinct leaves a single row per
                    // context however many events it has.
                    val rawQuery2: Cursor = readableDatabase.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    )
                    try {
                        arrayList = ArrayList<TransportInfo>()
                        while (rawQuery2.moveToNext()) {
                            val builder: io.sentry.l_2 = TransportInfo.builder()
                            builder.l0(rawQuery2.getString(1))
                            builder.Y = PriorityMapping.fromValue(rawQuery2.getInt(2))
                            val extras: String? = rawQuery2.getString(3)
                            // Extras are stored as Base64 text and flag 0 is Base64.DEFAULT. A
                            // null column leaves the extras null instead of decoding.
                            builder.X = if (extras == null) null as ByteArray? else Base64.decode(
                                    extras,
                                    0
                                )
                            arrayList.add(builder.T())
                        }
                    } finally {
                        rawQuery2.close()
                    }
                    readableDatabase.setTransactionSuccessful()
                } finally {
                    readableDatabase.endTransaction()
                }
                // Uploads start only after endTransaction, so the database transaction is not held
                // open while they run. Each call passes 1 and false unchanged.
                for (context in arrayList) {
                    val uploader: EventUploader = holder.third as EventUploader
                    uploader.upload(context, 1, false)
                }
                return null
            }
        }
    }

    override fun h(scope: x0_2) {
        when (tag) {
            26 -> {
                val gestureListener = payload as io.sentry.android.core.internal.gestures.f_2
                // Tag 26 gives scope.K a c_2 built from the listener and this same scope.
                scope.K(c_2(18, gestureListener, scope))
            }
            27 -> {
                val strategy = payload as io.sentry.android.replay.capture.h_2
                scope.g(strategy.i())
            }
            else -> {
                // Default tag: sets the strategy's i() on the scope, then stores a transformed
                // copy of scope.J() in the delegate's atomic b. Only when that stored value
                // changes does it run a b_2 task built from the old and new values.
                val captureStrategy: p_2 = payload as p_2
                scope.g(captureStrategy.i())
                val current: String? = scope.J()
                // StringOps.transform receives the current value as both arguments. A null value
                // stays null and skips the call.
                val newValue: String? = if (current != null) StringOps.transform(current, current) else null
                val delegate: io.sentry.android.replay.capture.c_2 = captureStrategy.l
                val property: KProperty<*> = io.sentry.android.replay.capture.d_2.q[2]
                // getAndSet swaps atomically, so the comparison sees exactly the value that was
                // replaced. Equal values, including both null, skip the task.
                val previous: Any? = delegate.b.getAndSet(newValue)
                if (previous != newValue) {
                    val task = io.sentry.android.replay.capture.b_2(
                        previous,
                        newValue,
                        delegate.d,
                        4
                    )
                    val owner: io.sentry.android.replay.capture.d_2 = delegate.c
                    val options: j5_2 = owner.a
                    // When the thread checker's c() is true, the task is submitted through
                    // TaskRunner with a named operation. Otherwise it runs on the calling thread,
                    // and any Throwable is logged at ERROR instead of propagating.
                    if (options.getThreadChecker().c()) {
                        TaskRunner.submit(
                            io.sentry.android.replay.capture.d_2.g(owner),
                            options, "CaptureStrategy.runInBackground", androidx.databinding.e(
                                12,
                                task
                            )
                        )
                    } else {
                        try {
                            task.invoke()
                        } catch (th: Throwable) {
                            options.getLogger()
                                .f(SentryLevel.ERROR, "Failed to execute task CaptureStrategy.runInBackground", th)
                        }
                    }
                }
            }
        }
    }

    override fun handle(provider: Provider<Any>) {
        // Tag 5 expects the native component proxy payload. Every other tag expects a remote
        // config listener payload.
        // The library's own handlers: the listener is registered with the remote config interop,
        // or the proxy takes the native component (its private handler, called by name).
        if (tag != 5) {
            (provider.get() as FirebaseRemoteConfigInterop).registerRolloutsStateSubscriber("firebase", payload as CrashlyticsRemoteConfigListener)
            Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
        } else {
            // The handler is looked up by name on every call. getDeclaredMethod throws
            // NoSuchMethodException if no such method exists, and errors thrown inside the handler
            // arrive wrapped in InvocationTargetException.
            CrashlyticsNativeComponentDeferredProxy::class.java.getDeclaredMethod("lambda\$new\$0", Provider::class.java)
                .apply { isAccessible = true }.invoke(payload as CrashlyticsNativeComponentDeferredProxy, provider)
        }
    }

    override fun then(task: IntentJob): Any? {
        return when (tag) {
            // The library's own continuations: the coordinator's private report-sent handler
            // (called by name), the latch count-down, the worker's runnable and success steps.
            7 -> {
                // Method.invoke returns the coordinator's own result as this continuation's
                // result. Exceptions it throws arrive wrapped in InvocationTargetException.
                SessionReportingCoordinator::class.java.getDeclaredMethod("onReportSendComplete", IntentJob::class.java)
                    .apply { isAccessible = true }.invoke(payload as SessionReportingCoordinator, task)
            }
            8 -> {
                (payload as CountDownLatch).countDown()
                // Releases one count of the latch and returns null. The task's outcome is never
                // examined, so waiters are released on success and failure alike.
                null
            }
            9 -> {
                (payload as Runnable).run()
                // A completed task with a null result is returned, so a chain can continue after
                // the runnable.
                Tasks.forResult(null)
            }
            else -> {
                // On success, the result goes to the next step. Failure and cancellation are
                // passed on as already-completed failed or canceled tasks, so the step itself runs
                // only on success.
                if (task.isSuccessful) (payload as SuccessStep).then(task.result)
                else if (task.exception != null) Tasks.forException<Any?>(task.exception!!)
                else Tasks.forCanceled<Any?>()
            }
        }
    }

    override fun onRequest(request: SurfaceRequestData) {
        (payload as DelegatingAdapter).onRequest(request)
    }

    /**
     * Tags 15 and 16 read the same payment_response JSON for two screens and differ only in the
     * screen, title string and posted runnable. Any other tag handles the result of OTP
     * verification.
     */
    override fun onActivityResult(obj: Any?) {
        when (tag) {
            15 -> {
                val repayment = payload as ActivityRepayment
                val result = obj as ActivityOutcome
                // A result without a data intent does nothing at all, not even re-enabling the
                // button.
                result.data?.let { data ->
                    val stringExtra = data.getStringExtra("payment_response")
                    try {
                        // A missing or empty response re-enables the pay button and reports an
                        // error instead of navigating.
                        if (!stringExtra.isNullOrEmpty()) {
                            val resultJson = JSONObject(stringExtra)
                            // A missing status reads as an empty string and falls to the else
                            // branch. Only exactly "success" opens the success screen;
                            // "userCancelled" and every other status open the failure screen with
                            // the same four extras.
                            when (resultJson.optString("status", "")) {
                                "success" -> {
                                    Intent(
                                        repayment,
                                        ActivityPaymentSuccess::class.java
                                    ).apply {
                                        putExtra("amount", resultJson.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson.optString("easepayid"))
                                        putExtra("time", resultJson.optString("addedon"))
                                    }.also {
                                        // The repayment screen is finished right after the next
                                        // one is launched.
                                        repayment.startActivity(it)
                                        repayment.finish()
                                    }
                                }

                                "userCancelled" -> {
                                    Intent(
                                        repayment,
                                        ActivityPaymentFailure::class.java
                                    ).apply {
                                        putExtra("amount", resultJson.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson.optString("easepayid"))
                                        putExtra("time", resultJson.optString("addedon"))
                                        putExtra("error_Message", resultJson.optString("error_Message"))
                                    }.also {
                                        repayment.startActivity(it)
                                        repayment.finish()
                                    }
                                }

                                else -> {
                                    Intent(
                                        repayment,
                                        ActivityPaymentFailure::class.java
                                    ).apply {
                                        putExtra("amount", resultJson.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson.optString("easepayid"))
                                        putExtra("time", resultJson.optString("addedon"))
                                        putExtra("error_Message", resultJson.optString("error_Message"))
                                    }.also {
                                        repayment.startActivity(it)
                                        repayment.finish()
                                    }
                                }
                            }
                        } else {
                            (repayment.binding.btnMakePayment as MaterialButton).isEnabled = true
                            AppLog.reportError(
                                repayment.getString(R.string.payment_empty_response, "ActivityRepayment"),
                                repayment.getString(R.string.payment_response)
                            )
                        }
                        (repayment.binding.root as ConstraintLayout).post(TaggedRunnable(2))
                    } catch (e: Exception) {
                        (repayment.binding.btnMakePayment as MaterialButton).isEnabled = true
                        // A parse failure, such as a non-JSON response, or any other exception
                        // re-enables the button and becomes a BusinessLogicException carrying the
                        // screen name and the exception's message.
                        val message = repayment.getString(
                            R.string.payment_parsing_error,
                            "ActivityRepayment",
                            e.message
                        )
                        val title = repayment.getString(R.string.activity_repayment)
                        val exception = BusinessLogicException(message, title, e)
                        // Failures while reporting are caught and dropped, so they do not escape
                        // this handler.
                        try {
                            val context: Context = AppLog.appContext
                            // The stored userId is read at report time and attached to the event.
                            val userId = PreferenceStore(context).getString("userId")
                            val eventParams = ExceptionEventProcessor(userId, exception)
                            y3_2.a(exception, eventParams)
                        } catch (e2: Exception) {
                        }
                    }
                }
            }
            // Same handling as tag 15, but for the summary screen, with its own title string and
            // TaggedRunnable(5) posted after a valid or empty response.
            16 -> {
                val repaymentSummary = payload as ActivityRepaymentSummary
                val result2 = obj as ActivityOutcome
                result2.data?.let { data2 ->
                    val stringExtra2 = data2.getStringExtra("payment_response")
                    try {
                        if (!stringExtra2.isNullOrEmpty()) {
                            // As in tag 15, an unknown or missing status leads to the failure
                            // screen, and a JSON error is caught below.
                            val resultJson2 = JSONObject(stringExtra2)
                            when (resultJson2.optString("status", "")) {
                                "success" -> {
                                    Intent(
                                        repaymentSummary,
                                        ActivityPaymentSuccess::class.java
                                    ).apply {
                                        putExtra("amount", resultJson2.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson2.optString("easepayid"))
                                        putExtra("time", resultJson2.optString("addedon"))
                                    }.also {
                                        repaymentSummary.startActivity(it)
                                        repaymentSummary.finish()
                                    }
                                }

                                "userCancelled" -> {
                                    Intent(
                                        repaymentSummary,
                                        ActivityPaymentFailure::class.java
                                    ).apply {
                                        putExtra("amount", resultJson2.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson2.optString("easepayid"))
                                        putExtra("time", resultJson2.optString("addedon"))
                                        putExtra("error_Message", resultJson2.optString("error_Message"))
                                    }.also {
                                        repaymentSummary.startActivity(it)
                                        repaymentSummary.finish()
                                    }
                                }

                                else -> {
                                    Intent(
                                        repaymentSummary,
                                        ActivityPaymentFailure::class.java
                                    ).apply {
                                        putExtra("amount", resultJson2.optString("net_amount_debit"))
                                        putExtra("easepayid", resultJson2.optString("easepayid"))
                                        putExtra("time", resultJson2.optString("addedon"))
                                        putExtra("error_Message", resultJson2.optString("error_Message"))
                                    }.also {
                                        repaymentSummary.startActivity(it)
                                        repaymentSummary.finish()
                                    }
                                }
                            }
                        } else {
                            (repaymentSummary.binding.btnMakePayment as MaterialButton).isEnabled = true
                            AppLog.reportError(
                                repaymentSummary.getString(
                                    R.string.payment_empty_response,
                                    "ActivityRepaymentSummary"
                                ),
                                repaymentSummary.getString(R.string.payment_response)
                            )
                        }
                        repaymentSummary.binding.root.post(TaggedRunnable(5))
                    } catch (e3: Exception) {
                        (repaymentSummary.binding.btnMakePayment as MaterialButton).isEnabled = true
                        val message2 = repaymentSummary.getString(
                            R.string.payment_parsing_error,
                            "ActivityRepaymentSummary",
                            e3.message
                        )
                        val title2 = repaymentSummary.getString(R.string.activity_repayment_summary)
                        val exception2 = BusinessLogicException(message2, title2, e3)
                        try {
                            val context3: Context = AppLog.appContext
                            val userId2 = PreferenceStore(context3).getString("userId")
                            val eventParams2 = ExceptionEventProcessor(userId2, exception2)
                            // As above, the report uses the stored userId, and failures while
                            // reporting are dropped.
                            y3_2.a(exception2, eventParams2)
                        } catch (e4: Exception) {
                        }
                    }
                }
            }
            else -> {
                val mobileNumberActivity = payload as MobileNumberActivity
                val result3 = obj as ActivityOutcome
                // Any result code other than RESULT_OK keeps the screen open and shows a short
                // toast.
                if (result3.resultCode == android.app.Activity.RESULT_OK) {
                    // Only RESULT_OK closes the screen; a cancelled or any other result code keeps
                    // it open.
                    mobileNumberActivity.finish()
                } else {
                    Toast.makeText(mobileNumberActivity, "OTP not verified", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The success value is forwarded unchanged to the location handler.
     */
    override fun onSuccess(obj: Any?) {
        (payload as LocationRequestHandler).invoke(obj)
    }

    override fun applyFunction(obj: Any?): Any? {
        // The payload's invoke result is cast to g_2; a result of any other type throws
        // ClassCastException.
        return (payload as e).invoke(obj) as g_2
    }
}
