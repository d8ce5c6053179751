/*
 * Runs one suspend body chosen by caseIndex and casts captured, payload and the invocation
 * argument to the types that case expects. The cases cover flow collection and emission, OTP
 * submission, a background lookup stored under a key, lifecycle-bound repetition, a data store
 * update step, a queue-draining loop, a network constraint timeout, tracker listener registration
 * and a channel send. Some cases receive another CoroutineBlock as a consumer, so data can move
 * between cases through channels and flows. If the index and the stored values do not match, the
 * first cast fails.
 */
package app.flow

import android.net.Uri
import android.os.RemoteException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.pdf.view.PdfView
import com.torlano.models.SubmitDocumentOTP
import com.torlano.models.UserSigningDetails
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.MobileNumberActivity
import com.torlano.utils.ActivityBackgroundTask
import com.torlano.utils.IpManager
import app.pdf.render.w0_2
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.datastore.j1_2
import app.datastore.k1_2
import app.datastore.y0
import app.datastore.z0_2
import xd.v0_2

/**
 * Suspend block whose work is selected by [caseIndex]. Blocks that are built without
 * a [captured] value take the invocation argument in its place.
 */
class CoroutineBlock(
    val caseIndex: Int,
    val captured: Any?,
    val payload: Any? = null,
) : suspend (Any?) -> Any? {

    /**
     * Most cases return Unit. Cases 9 to 11, 16, 17 and the fallback return the value of their
     * last call.
     */
    override suspend fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            // Moves to the centre point of the given page rectangle
            0 -> { val p = captured as a5.f0_2; val u = payload as n4.u_2; val a=u.a; val b=u.b+u.d; val o=n4.t_2(b/2f,(u.c+u.e)/2f,u.a); p.f(a, o); Unit }
            1 -> { (payload as suspend (CoroutineScope) -> Any?)(argument as CoroutineScope); Unit }
            2 -> { (payload as ae.d_2).c(argument as ProducerScope<Any?>); Unit }
            // The flow comes from payload and the collector from the argument. Case 4 reverses
            // this: the flow comes from captured and the collector from payload.
            3 -> { ((payload as ae.d_2).Z as Flow<Any?>).collect(argument as FlowCollector<Any?>); Unit }
            4 -> { (captured as Flow<Any?>).collect(payload as FlowCollector<Any?>); Unit }
            5 -> { (payload as FlowCollector<Any?>).emit(argument); Unit }

            6 -> {
                val act = captured as LoanAggrementActivity
                val otpValue = payload as String

                // This call is made before cachedPublicIp is read below.
                IpManager.fetchAndCachePublicIp(act)

                val cachedIp = IpManager.cachedPublicIp
                // Null, empty and the literal "Unavailable" all fall back to "N/A", so the signing
                // details never carry an empty address.
                val userDetails = if (!cachedIp.isNullOrEmpty() && cachedIp != "Unavailable") {
                    UserSigningDetails(cachedIp)
                } else {
                    UserSigningDetails("N/A")
                }
                val submitDocumentOTP = SubmitDocumentOTP(otpValue, userDetails)
                // With a null documentId nothing is submitted and the OTP is dropped without
                // error.
                act.documentId?.let {
                    act.viewModel.submitOTP(it, submitDocumentOTP)
                }
                Unit
            }

            7 -> {
                val act = payload as MobileNumberActivity
                // The task runs on the IO dispatcher. Its String result is kept on the activity
                // and then written under the "google_advertising_id" key.
                act.pendingNumber = withContext(
                    Dispatchers.IO,
                    ActivityBackgroundTask(act, null, 0) as suspend CoroutineScope.() -> String
                )
                z2.i_2(act).f("google_advertising_id", act.pendingNumber)
                Unit
            }
            8 -> { (captured as g5.n).e.emit(payload as androidx.pdf.models.FormEditInfo); Unit }
            // Shared flows never complete, so these blocks only end by cancellation
            9 -> (captured as i5.b_2).i.collect(w0_2(payload as PdfView, 0))
            10 -> (captured as g5.n).e.collect(w0_2(payload as PdfView, 6))
            11 -> {
                (captured as v0_2?)?.p()
                val view = payload as PdfView
                view.T0.collect(w0_2(view, 7))
            }
            12 -> { (captured as l5.i_2).c(payload as Uri, null); Unit }

            // repeatOnLifecycle starts the block each time the owner reaches STARTED and cancels
            // it when the owner drops below STARTED. It returns only once the lifecycle is
            // destroyed.
            13 -> {
                (captured as androidx.lifecycle.LifecycleOwner).lifecycle.repeatOnLifecycle(
                    state = Lifecycle.State.STARTED,
                    block = ae.k_2(payload as Function1<CoroutineScope, Any?>, null) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            14 -> {
                // Only RemoteException is caught, so any other exception from the call propagates
                // out of invoke.
                try {
                    (captured as n4.f0_2).r(a5.v_2(19, payload as n4.b0_2))
                } catch (e: RemoteException) {
                    // A failed remote call is ignored
                }
                Unit
            }
            15 -> { v3.h_2.a(payload as List<*>, argument as v3.n0_2); Unit }

            16 -> {
                val message = payload as v3.p0_2
                val store = captured as v3.d0_2
                val state: j1_2 = store.h.o()
                // In this state the update is handed on at once, with no identity check, and its
                // result becomes the return value.
                if (state is v3.d_2) {
                    return store.i().c(v3.a0_2(store, message.d, message.a as Function2<*, *, *>, null))
                }
                // States other than these two types end in an exception. An m0_2 state rethrows
                // the Throwable it holds, y0 reports an internal error, and anything else raises
                // NoWhenBranchMatchedException.
                if (state !is z0_2 && state !is k1_2) {
                    if (state is v3.m0_2) {
                        throw state.b
                    }
                    if (state is y0) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                // Only the state the update was queued against may be re-read
                if (state !== message.c) {
                    // A different instance throws the Throwable held in the current state instead
                    // of running the update.
                    throw (state as z0_2).b
                }
                // This step runs only after the identity check passes. The update then takes the
                // same path as the d_2 branch.
                v3.d0_2.f(store)
                store.i().c(v3.a0_2(store, message.d, message.a as Function2<*, *, *>, null))
            }

            17 -> {
                val block = captured as suspend (Any?) -> Any?
                block((payload as v3.d_2).b)
            }

            18 -> { v3.d0_2.d(payload as v3.d0_2, argument as v3.p0_2); Unit }

            // Consumes queued messages until the pending count drops to zero
            19 -> {
                val actor = payload as a5.o
                val remaining = (actor.Y as m3.c0_2).W as AtomicInteger
                // check throws IllegalStateException when the count is zero or less, so the loop
                // starts only with at least one message counted.
                check(remaining.get() > 0)
                // Example: with a count of 2, the loop receives a message, decrements to 1,
                // receives another, decrements to 0 and exits. ensureActive throws on cancellation
                // before each receive.
                do {
                    (actor.V as CoroutineScope).ensureActive()
                    // The consumer is itself a CoroutineBlock, so each message runs through this
                    // same invoke under the consumer's own case.
                    val consume = actor.W as CoroutineBlock
                    consume((actor.X as ReceiveChannel<Any?>).receive())
                } while (remaining.decrementAndGet() != 0)
                Unit
            }

            20 -> {
                // After a fixed 1000 ms wait, a warning is logged and ConstraintsNotMet is offered
                // with trySend. Its result is ignored, so a full or closed channel drops the value
                // without suspending.
                delay(1000L)
                s6.r_2.e().a(
                    w6.j_2.a,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                )
                (payload as ProducerScope<Any?>).trySend(androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet(7))
                Unit
            }
            21 -> { (captured as x5.b_2).a.i(payload as Uri); Unit }

            22 -> {
                val coroutineScope = argument as ProducerScope<Any?>
                val controller = payload as x6.b_2

                val callback = x6.a_2(controller, coroutineScope)
                val tracker = controller.a
                // The tracker's lock guards the listener set, the stored state and the
                // first-listener start together.
                synchronized(tracker.c) {
                    // When add reports false, neither the start nor the initial delivery happens.
                    if (tracker.d.add(callback)) {
                        // The first listener reads the initial state and starts tracking
                        if (tracker.d.size == 1) {
                            tracker.e = tracker.a()
                            s6.r_2.e().a(
                                y6.g_2.a,
                                tracker.javaClass.simpleName + ": initial state = " + tracker.e
                            )
                            tracker.c()
                        }
                        // Each added callback gets the stored state at once, first or not, so
                        // later listeners start from the latest value.
                        callback.a(tracker.e)
                    }
                }
                t6.e0_2.e(coroutineScope, b7.b_2(6, controller, callback))
                Unit
            }

            else -> {
                val channel = payload as SendChannel<Any?>
                // runCatching catches any failure of send, including a closed channel or
                // cancellation, and turns it into a value instead of letting it propagate.
                val result = runCatching { channel.send(Unit) }
                var value: Any? = Unit
                if (result.isFailure) {
                    // On failure the exception is wrapped before it reaches zd.l_2. On success
                    // Unit is passed as is.
                    value = zd.j_2(result.exceptionOrNull())
                }
                zd.l_2(value)
            }
        }
    }
}
