/*
 * TaskRunnable is one Runnable whose behaviour is picked by the integer kind; run() casts payload
 * and context to the types that kind expects and then does a single job. Those jobs include
 * delivering future and task results to listeners or continuations, draining a serial executor's
 * queue, running batches of queued dispatcher work, updating measurement and connection state,
 * handling connection failures and stopping an activity by reflection. Kind 4 shares the
 * SerialExecutor's queue (used as its lock), state and runCount with drainQueue(). Kind 3 and kind
 * 4 also reuse the mutable payload to hold the task they are running, and toString() reads it for
 * kind 4.
 */
package app.multi

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.ProgressBar

import androidx.concurrent.futures.j_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.o
import androidx.emoji2.text.f_2

import com.google.android.gms.common.api.GoogleApiActivity
import com.google.android.gms.common.api.internal.zabx
import com.google.android.gms.internal.measurement.ac_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.logging.Level

import ai.syvevia.faceclient.utils.SavedStateRegistry
import app.work.db.WorkSpec
import fonts.FontCallback
import dispatch.WorkerQueue
import app.coroutines.EmptyContext
import futures.FailedFuture
import session.AsyncSession
import jobs.FunctionAdapter2
import app.adapter.DelegatingAdapter
import measurement.AppEnv
import measurement.AppRuntime
import measurement.ClientHandle
import measurement.ConnectionState
import measurement.Dispatcher
import measurement.Flags
import measurement.JobHost
import measurement.MeasurementHelper
import measurement.MessageContent
import measurement.MessageMetadata
import measurement.MessageRecord
import measurement.MessageStatus
import measurement.RetryTask
import ipc.MessengerClient
import ipc.MessengerRequest
import common.AuthPendingResult
import common.ApiAvailability
import common.PackageChecker
import logging.Logger2
import api.ActivityHost
import api.Callback
import api.ConnectionController
import api.ConnectionResult
import tasks.CompletionCallback
import tasks.ContinuationRunner
import tasks.IntentJob
import tasks.ListenerHolder
import tasks.OnSuccessListener
import tasks.Task
import tasks.TaskException
import checks.Preconditions
import checks.ErrorStrings
import scheduling.Scheduler
import coroutines.CancellableContinuation
import coroutines.CompletionHandler
import coroutines.CoroutineUtils
import recreate.ActivityRecord
import recreate.ActivityRecreator
import io.sentry.internal.debugmeta.RoleDispatcher
import io.sentry.android.core.q0_2
import binding.ActivityBankListBinding
import android.view.View

/**
 * kind selects the branch in run() and toString(). payload and context are untyped and cast inside
 * each branch, so a kind given mismatched arguments fails with a ClassCastException only when it
 * runs. payload is a var because kinds 3 and 4 overwrite it with the task they are currently
 * running.
 */
class TaskRunnable(val kind: Int,
    var payload: Any?,
    val context: Any?
) : Runnable {
    companion object {
        /**
         * Used only by kind 3. Once 16 tasks have been taken from the queue in one run, each
         * further task first asks the dispatcher whether to hand this runnable back for
         * rescheduling.
         */
        private const val MAX_CONTINUOUS_RUN: Int = 16

        // Worker states of the serial executor
        private const val IDLE: Int = 1

        /**
         * Only IDLE and RUNNING are assigned in this class. QUEUING and QUEUED appear here only
         * when toString() names the executor state.
         */
        private const val QUEUING: Int = 2

        private const val QUEUED: Int = 3

        private const val RUNNING: Int = 4
    }

    /**
     * Takes its arguments in a different order from the primary constructor and forwards only
     * context, payload and kind.
     */
    constructor(context: Any?,
        payload: Any?,
        kind: Int,
        cancellable: Boolean
    ) : this(kind, payload, context)

    /**
     * Kind 1 pairs a future with a coroutine continuation; run() resumes the continuation once the
     * future has finished.
     */
    constructor(futureToObserve: ListenableFuture<*>, continuation: CancellableContinuation<*>) : this(1, futureToObserve, continuation)

    /**
     * Kind 4 is the serial executor's worker. It starts with no payload, and drainQueue() later
     * stores the running task there.
     */
    constructor(executor: SerialExecutor) : this(4, null, executor)

    /**
     * Used by kind 21. The listener is read and called while holding holder.lock, so code that
     * changes holder.listener under the same lock cannot run in the middle of the call. The cast
     * here is non-null, unlike the nullable one in notifySuccess.
     */
    private fun notifyComplete() {
        val holder = context as ListenerHolder
        synchronized(holder.lock) {
            (holder.listener as CompletionCallback).onComplete(payload as IntentJob)
        }
    }

    /**
     * Used by kind 22. A null listener is skipped, and the job's result is read inside the lock,
     * just before delivery.
     */
    private fun notifySuccess() {
        val holder = context as ListenerHolder
        synchronized(holder.lock) {
            val listener = holder.listener as OnSuccessListener?
            listener?.onSuccess((payload as IntentJob).getResult())
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty. If another worker already holds
     * the RUNNING state, this call returns at once, so at most one worker drains a given executor.
     * The state checks happen under the queue lock, but each task runs outside it, so other
     * threads can enqueue while a task runs.
     */
    fun drainQueue() {
        val executor = context as SerialExecutor
        var interrupted = false
        // State is set to RUNNING, and runCount bumped, only on the first pass. Later passes just
        // poll.
        var alreadyMarkedRunning = false
        try {
            while (true) {
                synchronized(executor.queue) {
                    if (!alreadyMarkedRunning) {
                        if (executor.state == RUNNING) {
                            return
                        }
                        executor.runCount++
                        executor.state = RUNNING
                        alreadyMarkedRunning = true
                    }
                    // When the queue is empty, the state is set back to IDLE and the method
                    // returns while still inside the lock. Anyone checking the state under the
                    // same lock therefore sees IDLE only once nothing is left to run.
                    val task: Runnable = (executor.queue.poll() as Runnable?) ?: run {
                        executor.state = IDLE
                        return
                    }
                    payload = task
                }
                // Thread.interrupted() clears the flag before each task, so a task never sees an
                // interrupt meant for the worker. The flags are OR-ed together and restored in the
                // outer finally.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (error: RuntimeException) {
                    // A RuntimeException is logged and the loop moves on to the next task. Errors
                    // are not caught here; they reach the kind 4 branch of run().
                    SerialExecutor.log.log(
                        Level.SEVERE,
                        "Exception while executing runnable ${payload.toString()}",
                        error,
                    )
                } finally {
                    // Clearing payload between tasks makes toString() report the executor state
                    // instead of a finished task.
                    payload = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Any kind outside 0 to 26 falls through to the else branch, which stops an activity by
     * reflection.
     */
    override fun run() {
        when (kind) {
            // Kind 0 finishes a trigger URI registration. A FailedFuture with a known failure is
            // reported without reading the future. An ExecutionException is reported by its cause.
            // A RuntimeException or Error is reported as itself. Only success reaches the registry
            // update.
            0 -> {
                val uriTrigger = context as ListenerRegistration
                val task = payload as ListenableFuture<*>
                if (task is FailedFuture) {
                    val failure = task.failure()
                    if (failure != null) {
                        uriTrigger.onFailure(failure)
                        return
                    }
                }
                var throwable: Throwable? = null
                try {
                    FutureHelpers.getDone(task)
                } catch (e: ExecutionException) {
                    uriTrigger.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    throwable = e
                } catch (e: Error) {
                    throwable = e
                }
                if (throwable != null) {
                    uriTrigger.onFailure(throwable)
                    return
                }
                // Success path: record this source's timestamp in the registry's sparse array,
                // then persist the whole array.
                val helper = uriTrigger.helper as MeasurementHelper
                helper.requireInit()
                val app = helper.app as AppRuntime
                val registry = app.uriRegistry
                AppRuntime.checkComponent(registry)
                val b = registry.sparseArray()
                val status = uriTrigger.status as MessageStatus
                // put() replaces any earlier entry for the same source. For example, {1→100} with
                // source 1 at time 250 becomes {1→250}, while source 2 at time 250 would add a
                // second entry instead.
                b.put(status.source, status.timestamp)
                val prefs = app.uriRegistry
                AppRuntime.checkComponent(prefs)
                // Two parallel arrays in key order, so sources[i] and timestamps[i] always
                // describe the same entry. These are what the sink receives in the bundle.
                val sources = IntArray(b.size())
                val timestamps = LongArray(b.size())
                for (i in 0 until b.size()) {
                    sources[i] = b.keyAt(i)
                    timestamps[i] = b.valueAt(i) as Long
                }
                val at = Bundle()
                at.putIntArray("uriSources", sources)
                at.putLongArray("uriTimestamps", timestamps)
                prefs.sink.accept(at)
                // The helper's state is updated before flush() is called, so flush runs with
                // pending already false and registrationState set to 1.
                helper.pending = false
                helper.registrationState = 1
                val logger = app.logger
                AppRuntime.checkLogger(logger)
                logger.debugInfo.emitWith(status.uri, "Successfully registered trigger URI")
                helper.flush()
            }
            // Kind 1: a cancelled future cancels the continuation with no cause. Otherwise the
            // continuation resumes with the future's value, or with the unwrapped cause of an
            // ExecutionException; the cause is asserted non-null there.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = context as CancellableContinuation<Any?>
                val task = payload as ListenableFuture<*>
                if (task.isCancelled) {
                    continuation.cancelWith(null)
                } else {
                    try {
                        continuation
                            .resumeWith(
                                Result.success(
                                    j_2
                                        .getUninterruptibly(task),
                                ),
                            )
                    } catch (e: ExecutionException) {
                        val cause: Throwable = e.cause!!
                        continuation.resumeWith(Result.failure(cause))
                    }
                }
            }
            2 -> {
                (payload as o).b(context as LifecycleObserver)
            }

            // Kind 3 runs the payload task, then keeps taking tasks from the controller until the
            // queue is empty. A task's exception is reported through CoroutineUtils and does not
            // stop the loop.
            3 -> {
                val controller = context as WorkerQueue
                val dispatcher = controller.dispatcher
                var count = 0
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (e: Throwable) {
                        CoroutineUtils.reportException(EmptyContext, e)
                    }

                    val next = controller.pollTask()
                    if (next == null) {
                        break
                    }
                    // The next task is stored in payload before any rescheduling, so a rescheduled
                    // runnable starts with that task.
                    payload = next
                    // Counts 1 to 15 continue without asking. From 16 on, each iteration asks
                    // keepRunning(): false means keep looping, and true means hand this runnable
                    // to reschedule() and leave.
                    count++
                    if (count < MAX_CONTINUOUS_RUN || !dispatcher.keepRunning(controller)) {
                        continue
                    }
                    dispatcher.reschedule(controller, this)
                    break
                }
            }

            // Kind 4: if drainQueue() throws an Error, the state is reset to IDLE under the queue
            // lock before rethrowing. Without this, the state would stay RUNNING and every later
            // drain would return at once.
            4 -> {
                try {
                    drainQueue()
                } catch (t: Error) {
                    val executor = context as SerialExecutor
                    synchronized(executor.queue) {
                        executor.state = IDLE
                    }
                    throw t
                }
            }

            // Kind 5 passes the loaded typeface to the adapter's delegate; nothing happens when
            // the delegate is null.
            5 -> {
                val adapter = payload as DelegatingAdapter
                val typeface = context as Typeface
                (adapter.delegate as FontCallback?)?.onFontLoaded(typeface)
            }

            // Kind 6 ends a debounced session. If the session was cancelled, or is no longer
            // current, it only releases the debouncer when this session is the one marked as
            // cancelling, and then runs any pending work. If it is still current and the debouncer
            // is not abandoned, it clears currentSession and delivers the snapshot.
            6 -> {
                val throttledState = context as AsyncSession
                val snapshot = payload
                if (throttledState.cancelRequested.get()) {
                    val debouncer = throttledState.debouncer
                    if (debouncer.cancellingSession === throttledState) {
                        SystemClock.uptimeMillis()
                        debouncer.cancellingSession = null
                        debouncer.runPending()
                    }
                } else {
                    val debouncer = throttledState.debouncer
                    if (debouncer.currentSession !== throttledState) {
                        if (debouncer.cancellingSession === throttledState) {
                            SystemClock.uptimeMillis()
                            debouncer.cancellingSession = null
                            debouncer.runPending()
                        }
                    } else if (!debouncer.abandoned) {
                        SystemClock.uptimeMillis()
                        debouncer.currentSession = null
                        val target = debouncer.target
                        if (target != null) {
                            // setValue is used only when already on the main looper; from any
                            // other thread the value goes through postValue.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                target.setValue(snapshot)
                            } else {
                                target.postValue(snapshot)
                            }
                        }
                    }
                }
                // Every path, including the abandoned case that delivers nothing, ends with phase
                // set to 3.
                throttledState.phase = 3
            }

            // Kind 7: while SavedStateRegistry.departView() returns true, this same runnable is
            // posted again and nothing else happens. Otherwise scheduledAt is cleared before
            // runTask(), so only the first arrival runs the task. For example, scheduledAt 500
            // runs once, and a second arrival then sees 0.
            7 -> {
                val controller = payload as Dispatcher
                controller.prepare()
                if (SavedStateRegistry.departView()) {
                    controller.poster().post(this)
                } else {
                    val task = context as RetryTask
                    val wasScheduled = task.scheduledAt != 0L
                    task.scheduledAt = 0L
                    if (wasScheduled) {
                        task.runTask()
                    }
                }
            }

            8 -> {
                // The dao is initialised before findApp is called on either path.
                val access = (context as AppEnv).dao
                access.init()
                val appName = payload as MessageRecord
                // A record with a content value is applied to the matching app; one with no value
                // is removed. In both cases nothing happens when findApp returns null.
                if (appName.content.value() != null) {
                    val name = appName.name
                    Preconditions.checkNotNull(name)
                    access.findApp(name)?.let { access.applyNew(appName, it) }
                } else {
                    val name = appName.name
                    Preconditions.checkNotNull(name)
                    access.findApp(name)
                        ?.let {
                            access.remove(
                                appName,
                                it,
                            )
                        }
                }
            }

            // Kind 9 clears a conditional property from the values in the bundle. If measurement
            // is disabled, it only logs a message.
            9 -> {
                val helper = context as MeasurementHelper
                helper.requireInit()
                helper.checkThread()
                val params = payload as Bundle
                val eventName = params.getString("name")
                // An empty or missing name fails here, before the enabled check.
                Preconditions.checkNotEmpty(eventName)
                val app = helper.app as AppRuntime
                if (!app.isEnabled()) {
                    val logger = app.logger
                    AppRuntime.checkLogger(logger)
                    logger.verbose.emit("Conditional property not cleared since app measurement is disabled")
                } else {
                    val newEvent = MessageContent(0L, null, eventName, "")
                    val timedOutEvent: MessageMetadata
                    // If the factory throws IllegalArgumentException while building the
                    // expired-event metadata, the branch returns without inserting anything.
                    try {
                        val factory = app.factory
                        AppRuntime.checkComponent(factory)
                        params.getString("app_id")
                        timedOutEvent =
                            factory.create(
                                params.getString("expired_event_name"),
                                params.getBundle("expired_event_params"),
                                "",
                                params.getLong("creation_timestamp"),
                                0L,
                                true,
                            )
                    } catch (e: IllegalArgumentException) {
                        return
                    }

                    // Missing bundle keys give the Bundle defaults, 0 for longs and false for
                    // active, so absent timestamps and timeouts are stored as 0.
                    app.store().insert(
                        MessageRecord(
                            params.getString("app_id"),
                            "",
                            newEvent,
                            params.getLong("creation_timestamp"),
                            params.getBoolean("active"),
                            params.getString("trigger_event_name"),
                            null,
                            params.getLong("trigger_timeout"),
                            null,
                            params.getLong("time_to_live"),
                            timedOutEvent,
                        ),
                    )
                }
            }

            // Kind 10 passes the boolean payload to setEnabled along with a fixed true.
            10 -> {
                (context as MeasurementHelper).setEnabled(payload as Boolean, true)
            }

            // Kind 11 installs an event interceptor. Setting the same instance again, or setting
            // one when none exists, succeeds. Replacing a different existing interceptor fails
            // checkState with "EventInterceptor already set.", and that includes replacing it with
            // null.
            11 -> {
                val controller =
                    (context as AppMeasurementDynamiteService).k.measurementHelper
                AppRuntime.checkHelper(controller)
                val newController = payload as ListenerRegistration
                controller.requireInit()
                controller.checkThread()
                val current = controller.interceptor
                if (newController !== current) {
                    Preconditions.checkState(
                        current == null,
                        "EventInterceptor already set.",
                    )
                }
                controller.interceptor = newController
            }

            // Kind 12 queues trigger URIs only on API 30 and above. A trigger is skipped when its
            // source is already stored with an equal or later timestamp. For example, with
            // {3→200}, trigger (3,150) is skipped, while (3,300) and any source-4 trigger are
            // added. flush() runs even when nothing was added.
            12 -> {
                val task = payload as MeasurementHelper
                task.requireInit()
                if (Build.VERSION.SDK_INT >= 30) {
                    @Suppress("UNCHECKED_CAST")
                    val triggers = context as List<MessageStatus>
                    val registry = (task.app as AppRuntime).uriRegistry
                    AppRuntime.checkComponent(registry)
                    val store = registry.sparseArray()
                    for (trigger in triggers) {
                        val source = trigger.source
                        if (store.contains(source) && (store.get(source) as Long) >= trigger.timestamp) {
                            continue
                        }
                        task.pendingTriggers().add(trigger)
                    }
                    task.flush()
                }
            }

            // Kind 13 stores the new name every time, but resets the config only when a previous
            // non-null name differs. A first name, or the same name again, triggers no reset.
            13 -> {
                val app = (payload as MeasurementHelper).app as AppRuntime
                val config = app.config()
                val packageName = context as String
                val previous = config.trackedName
                val hasChanged = previous != null && previous != packageName
                config.trackedName = packageName
                if (hasChanged) {
                    app.config().reset()
                }
            }

            // Kind 14 runs under the ConnectionState lock. connecting is always cleared, and the
            // handle is installed only if the client is not already connected; otherwise it is
            // dropped.
            14 -> {
                val controller = context as ConnectionState
                synchronized(controller) {
                    controller.connecting = false
                    val client = controller.client
                    if (!client.isConnected()) {
                        val logger = (client.runtime as AppRuntime).logger
                        AppRuntime.checkLogger(logger)
                        logger.verbose.emit("Connected to service")
                        val handle = payload as ClientHandle
                        client.checkWorker()
                        client.service = handle
                        client.onConnected()
                        client.onReady()
                    }
                }
            }

            // Kind 15 always drops the service. For result code 7777, onReady runs after the delay
            // read from Flags.delay; for any other code it runs immediately.
            15 -> {
                val client = (context as ConnectionState).client
                client.service = null
                if ((payload as AuthPendingResult).code == 7777) {
                    // The single-thread scheduler is created once and then reused for later
                    // delayed calls.
                    if (client.scheduler == null) {
                        client.scheduler = Executors.newScheduledThreadPool(1)
                    }
                    client.scheduler!!.schedule(
                        Runnable { client.onReady() },
                        (Flags.delay.get(null) as Long),
                        TimeUnit.MILLISECONDS,
                    )
                } else {
                    client.onReady()
                }
            }

            // Kind 16 logs that the upload request was processed, then reports the job parameters
            // as finished to the owning host.
            16 -> {
                val runner = payload as FunctionAdapter2
                val parameters = context as JobParameters
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                (runner.owner as JobHost).onJobFinished(parameters)
            }

            // Kind 17 times out a request only if its id is still in the client's map. If a
            // response already removed it, nothing happens. Otherwise the request is removed,
            // failed with code 5 and the client drained, all under the client lock.
            17 -> {
                val client = payload as MessengerClient
                val id = (context as MessengerRequest).id
                synchronized(client) {
                    val future = client.requests.get(id) as MessengerRequest?
                    if (future != null) {
                        q0_2.j("MessengerIpcClient", "Timing out request: $id")
                        client.requests.remove(id)
                        future.fail(ac_2("Timed out waiting for response", 5, null))
                        client.drain()
                    }
                }
            }

            // Kind 18 invokes the callback only when a drawable is present.
            18 -> {
                val callback = context as Callback
                val drawable = (payload as f_2).b
                if (drawable != null) {
                    callback.onResult(drawable)
                }
            }

            // Kind 19 handles a failed connection result, and only while controller.flag is set.
            // With no pending intent or a zero code, it shows a resolution if one exists, shows an
            // updating dialog for code 18, and otherwise clears the pending result and reports the
            // error. When there is a pending intent, it is launched through GoogleApiActivity.
            19 -> {
                val controller = this.context as ConnectionController
                if (!controller.flag) {
                    return
                }
                val connectionResult = (this.payload as ConnectionResult).result
                val authResult = connectionResult as AuthPendingResult
                if (authResult.code == 0 || authResult.pendingIntent == null) {
                    val errorCode = authResult.code
                    val availability = controller.apiAvailability
                    val activity = controller.activity()

                    if (availability.resolution(errorCode, activity, null) != null) {
                        val errorCode = authResult.code
                        controller.apiAvailability
                            .showResolution(
                                controller.activity(),
                                controller.host as ActivityHost,
                                errorCode,
                                controller,
                            )

                    } else if (authResult.code == 18) {
                        val dialogActivity = controller.activity()
                        val bar = ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge)
                        bar.isIndeterminate = true
                        bar.visibility = View.VISIBLE
                        val builder = AlertDialog.Builder(dialogActivity)
                        builder.setView(bar)
                        builder.setMessage(ErrorStrings.errorMessage(dialogActivity, 18))
                        builder.setPositiveButton("", null)
                        val dialog = builder.create()
                        ApiAvailability.attachDialog(
                            dialogActivity,
                            dialog,
                            "GooglePlayServicesUpdatingDialog",
                            controller,
                        )

                        // The receiver watches package additions, so the updating dialog can be
                        // dismissed through the wrapped action.
                        val applicationContext = controller.activity().applicationContext
                        val dismisser = DeferredAction(this, dialog, 25, false)
                        val filter = IntentFilter("android.intent.action.PACKAGE_ADDED")
                        filter.addDataScheme("package")
                        val receiver = zabx(dismisser)
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk >= 33) {
                            applicationContext.registerReceiver(receiver, filter, if (sdk >= 33) 2 else 0)
                        } else {
                            applicationContext.registerReceiver(receiver, filter)
                        }
                        receiver.zaa(applicationContext)
                        // If the service is no longer updating once the receiver is in place, the
                        // dialog is not needed. The pending result is cleared, message 3 is sent,
                        // the dialog is dismissed and the receiver is unregistered.
                        if (!PackageChecker.isServiceUpdating(applicationContext)) {
                            controller.pendingRef.set(null)
                            val handler = controller.manager.handler
                            handler.sendMessage(handler.obtainMessage(3))
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            // zab reads and clears the receiver's context under the receiver's
                            // lock, so only one path unregisters it.
                            receiver.zab()
                        }

                    } else {
                        // onError receives the auth result together with the failing client id
                        // from the payload.
                        val errorCode = (this.payload as ConnectionResult).clientId
                        controller.pendingRef.set(null)
                        controller.manager.onError(authResult, errorCode)
                    }
                } else {
                    val host = controller.host
                    val activity = controller.activity()
                    val pendingIntent = authResult.pendingIntent
                    Preconditions.checkNotNull(pendingIntent)
                    val requestCode = (payload as ConnectionResult).clientId
                    // The extras carry the pending intent and client id to GoogleApiActivity, with
                    // notify_manager false. The activity is started with request code 1.
                    val intent =
                        Intent(activity, GoogleApiActivity::class.java).also {
                            it.putExtra("pending_intent", pendingIntent)
                            it.putExtra("failing_client_id", requestCode)
                            it.putExtra("notify_manager", false)
                        }
                    (host as ActivityHost).startActivityForResult(intent, 1)
                }
            }

            // Kind 20 settles the completion exactly once: cancelled if the source task was
            // cancelled, otherwise with the processor's result or exception. A TaskException whose
            // cause is an Exception is unwrapped to that cause; otherwise the TaskException itself
            // is set.
            20 -> {
                val task = payload as IntentJob
                val runner = context as ContinuationRunner
                if ((task as Task).isCanceled) {
                    runner.completion.cancel()
                } else {
                    val result: Any?
                    try {
                        result = runner.processor.then(task)
                    } catch (e: TaskException) {
                        if (e.cause is Exception) {
                            runner.completion.setException(e.cause as Exception)
                            return
                        }
                        runner.completion.setException(e)
                        return
                    } catch (e: Exception) {
                        runner.completion.setException(e)
                        return
                    }
                    runner.completion.setResult(result)
                }
            }

            21 -> {
                notifyComplete()
            }

            22 -> {
                notifySuccess()
            }

            // Kind 23 runs the Callable and settles the task with its result. Exceptions are
            // passed through as they are, while other Throwables are wrapped in RuntimeException,
            // because setException receives an Exception.
            23 -> {
                val resolver = payload as Task

                try {
                    resolver.setResult((context as Callable<*>).call())
                } catch (exception: Exception) {
                    resolver.setException(exception)
                } catch (throwable: Throwable) {
                    resolver.setException(RuntimeException(throwable))
                }
            }

            // Kind 24 logs the work id, then hands the WorkSpec to the scheduler's backend.
            24 -> {
                val logger = Logger2.instance()
                val repository = payload as WorkSpec
                logger.debug(Scheduler.TAG, "Scheduling work ${repository.workId}")
                (context as Scheduler).backend.schedule(repository)
            }

            // Kind 25 attaches the payload as a completion handler on the continuation.
            25 -> {
                (context as CancellableContinuation<*>).attachHandler(
                    payload as CompletionHandler,
                )

            }

            // Kind 26 stores the context as the activity record's token.
            26 -> {
                (payload as ActivityRecord).token = context
            }

            else -> {
                // Stops the activity through the activity thread, using stopMethod (with a reason
                // argument) when it exists and the two-argument fallback otherwise. Only a
                // RuntimeException of exactly that class whose message starts with "Unable to
                // stop" is rethrown. Other RuntimeExceptions are ignored, and any other Throwable
                // is logged.
                val activity = context
                val activityThread = payload
                try {
                    val stopMethod = ActivityRecreator.stopMethod
                    if (stopMethod != null) {
                        stopMethod.invoke(activityThread, activity, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.fallbackStop.invoke(
                            activityThread,
                            activity,
                            false,
                        )
                    }
                } catch (e: RuntimeException) {
                    if (e.javaClass == RuntimeException::class.java &&
                        e.message != null &&
                        e.message!!.startsWith("Unable to stop")
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    q0_2.c(
                        "ActivityRecreator",
                        "Exception while invoking performStopActivity",
                        e,
                    )
                }
            }
        }
    }

    /**
     * Kind 0 attaches the registration to a new node at the builder's tail and returns the
     * builder's text.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val uriTrigger = ActivityBankListBinding(TaskRunnable::class.java.simpleName)

                val builderNode = context as ListenerRegistration
                val nameNode = RoleDispatcher(3)
                (uriTrigger.holderTail as RoleDispatcher).X = nameNode
                uriTrigger.holderTail = nameNode
                nameNode.W = builderNode
                return uriTrigger.toString()
            }

            // A non-null payload means drainQueue is running that task, so the task is shown.
            // Otherwise the executor state is named, and unknown values print as "null".
            4 -> {
                if (payload != null) {
                    "SequentialExecutorWorker{running=${payload.toString()}}"
                } else {
                    val state = when ((context as SerialExecutor).state) {
                        IDLE -> "IDLE"
                        QUEUING -> "QUEUING"
                        QUEUED -> "QUEUED"
                        RUNNING -> "RUNNING"
                        else -> "null"
                    }
                    "SequentialExecutorWorker{state=$state}"
                }
            }

            else -> {
                // Every other kind uses the default Object text.
                return super.toString()
            }
        }
    }
}
