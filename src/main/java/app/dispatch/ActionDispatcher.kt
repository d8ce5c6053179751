/*
 * Routes callbacks from many subsystems through one class, where the integer type fixed at
 * construction picks which role an instance plays and what its primary and secondary slots hold.
 * Roles include camera capture session wrappers and future callbacks, screen callbacks that poll a
 * view model with a doubling retry delay, a position table with a pooled per-view flag map,
 * backend lookup from manifest metadata, emoji text setup, card padding, dialog toggling and
 * capture-result state mapping. Every method casts primary or secondary to the type its branch
 * expects, so it must only be called on instances built for that role; otherwise the cast throws
 * ClassCastException.
 */
package app.dispatch

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.BaseBundle
import android.os.Looper
import android.view.Choreographer
import android.view.Surface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.util.FlagCallback

import app.camera2.CaptureSessionManager
import app.camera2.CompleterHolder
import camera2.ProcessingAction
import camera2.SurfaceCombination

import cameracompat.CameraManagerProvider
import cameracompat.HandlerHolder

import cameracore.CameraExecutors
import cameracore.ResultValue
import cameracore.StateError
import cameracore.UnavailableCameraException

import cameraimpl.AeState
import cameraimpl.AfState
import cameraimpl.AwbState
import cameraimpl.CaptureResultSource
import cameraimpl.ClickableItem
import cameraimpl.SessionSetup
import cameraimpl.TagSet

import camerautil.CloseHelper
import camerautil.ExecutorGroup

import androidx.collection.SimpleArrayMap as EntryMap
import collection.IndexedArray
import collection.Markers

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.material.button.MaterialButton
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.ActivityPaymentSuccess
import com.torlano.ui.ActivityRepaymentSummary
import com.torlano.ui.ActivityVkycStatus
import com.torlano.ui.DigilockerStatusActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.VideokycStatusActivity
import com.torlano.utils.ModuleLifecycleCallback
import com.torlano.viewmodel.CkycViewModel
import com.torlano.viewmodel.ConfirmPANViewModel
import com.torlano.viewmodel.DigilockerStatusViewmodel
import com.torlano.viewmodel.LoanStepViewModel
import com.torlano.viewmodel.LoanSummaryViewModel
import com.torlano.viewmodel.PannydropViewModel
import com.torlano.viewmodel.PaymentSuccessViewModel
import com.torlano.viewmodel.PersonalDetailsViewModel
import com.torlano.viewmodel.RepaymentSummaryViewModel
import com.torlano.viewmodel.VideoKYCStatusViewmodel
import com.torlano.viewmodel.VkycStatusViewModel

import emoji.EmojiWatcher
import emoji.WatcherEditableFactory

import app.aadhaar.PanDetailsFragment
import app.aadhaar.PersonalDetailsFragment

import app.face.Observer

import handlers.MainHandler

import io.sentry.android.core.q0_2

import lazyvalue.PropertyKey

import recycler.CallbackEntry
import recycler.FlagEntry
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ViewKey

import unnamed.ActionRunner

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.concurrent.CancellationException

/**
 * Multi-purpose callback holder; [type] selects the role of an instance and how
 * [primary] and [secondary] are interpreted.
 */
class ActionDispatcher : Observer, CaptureResultSource, ModuleLifecycleCallback {
    companion object {
        @JvmField
        var instance: ActionDispatcher? = null

        /**
         * Synchronized, so concurrent first calls through this method create only one type 0
         * instance; that instance starts with both slots null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ActionDispatcher {
            if (instance == null) {
                instance = ActionDispatcher(0, false)
            }
            return instance!!
        }
    }

    /**
     * Fixed at construction; each override and helper branches on it, and most branches end in an
     * else that catches every unlisted value, so an unexpected type reaches that branch's casts.
     */
    val type: Int
    /**
     * Holds a different object per type, for example a view model, a Context, an int position
     * table or a capture session; see each constructor and the method that reads it.
     */
    var primary: Any? = null

    /** The shared instance's preferences, which DTFaceActivity creates once and keeps here. */
    @JvmField
    var preferences: Any? = null
    /**
     * The second per-type slot, often the screen or camera object a callback acts on, or a cache
     * that loadBackend or clearCache replaces at run time.
     */
    var secondary: Any? = null

    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves both slots null; ensureCapacity creates the position table on first use.
     */
    constructor(type: Int, b: Boolean) {
        this.type = type
    }

    /**
     * Only the button and text view are stored; the layout argument is not kept.
     */
    constructor(layout: ConstraintLayout, button: Button, view: TextView, type: Int) {
        this.type = type
        this.primary = button
        this.secondary = view
    }

    constructor(ctx: Context, type: Int) {
        this.type = type
        when (type) {
            // Type 3 reads transport backends from the manifest metadata of this context.
            3 -> {
                // A null secondary makes loadBackend read the metadata on its first call and cache
                // the result there.
                this.secondary = null
                this.primary = ctx
            }
            // Otherwise a weakly held context and a lazily created dialog.
            else -> {
                // The weak reference lets the context be collected while this holder is still
                // alive.
                this.primary = WeakReference(ctx)
                this.secondary = io.sentry.config.a_2.V(ActionRunner(0, this))
            }
        }
    }

    constructor(cameraCaptureSession: CameraCaptureSession, handlerHolder: HandlerHolder) {
        this.type = 18
        this.primary = cameraCaptureSession
        this.secondary = handlerHolder
    }

    @Throws(UnavailableCameraException::class)
    constructor(context: Context, options: Any?, cameraIds: LinkedHashSet<String>) {
        this.type = 12
        // One profile helper is shared by every SurfaceCombination built below.
        val profileHelper = ai.syvevia.faceclient.utils.h_2(6)
        this.primary = HashMap<String, SurfaceCombination>()
        this.secondary = profileHelper
        // A caller-supplied CameraManagerProvider is reused; any other options value is ignored
        // and a provider is built on the main handler.
        val manager = if (options is CameraManagerProvider) options else CameraManagerProvider.from(context, MainHandler.getInstance())
        // The ids come from a LinkedHashSet, so each id gets one entry, built in the set's order.
        for (key in cameraIds) {
            (this.primary as HashMap<String, SurfaceCombination>)[key] = SurfaceCombination(
                context,
                key,
                manager,
                this.secondary as ai.syvevia.faceclient.utils.h_2
            )
        }
    }

    constructor(type: Int) {
        this.type = type
        // Type 15 sets up the view-keyed flag map and tracking array used by takeFlagCallback,
        // setPostCallback, clearPendingFlag and removeFromTracking.
        if (type == 15) {
            this.primary = EntryMap<ViewKey, FlagEntry>(0)
            this.secondary = IndexedArray<ViewKey>(null)
        } else {
            // Choreographer.getInstance is per thread and throws IllegalStateException on a thread
            // without a Looper, so this must run on a looper thread.
            this.primary = Choreographer.getInstance()
            this.secondary = Looper.myLooper()
        }
    }

    constructor(et: EditText) {
        this.type = 20
        this.primary = et
        // The watcher is added as a text listener and kept in secondary, so this holder keeps a
        // reference to it.
        val i = EmojiWatcher(et)
        this.secondary = i
        et.addTextChangedListener(i)
        // Double-checked locking creates the shared factory once; the second null check inside the
        // lock stops a racing thread from creating a second one.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // Loaded with initialize set to false, so the class's static initializer
                        // does not run here; any failure is swallowed and leaves watcherClass
                        // unset.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class is optional; the factory works without it.
                    }
                    // Published only after watcherClass has been tried, so other threads never see
                    // a factory whose lookup has not run.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Every EditText passed here shares the same factory instance.
        et.setEditableFactory(WatcherEditableFactory.instance)
    }

    constructor(card: CardView) {
        // Only the card is stored; setPadding reads it from secondary.
        this.type = 19
        this.secondary = card
    }

    constructor(camera: ProcessingAction, sessionManager: CaptureSessionManager) {
        // onSuccess and onFailure read the camera from secondary and compare primary against the
        // camera's current capture session.
        this.type = 11
        this.secondary = camera
        this.primary = sessionManager
    }

    private fun idle() {}

    private fun skip() {}

    private fun pass() {}

    private fun noop() {}

    private fun ignoreText(s: String) {}

    private fun discardText(s: String) {}

    private fun skipText(s: String) {}

    private fun dropText(s: String) {}

    private fun consumeText(s: String) {}

    private fun acceptText(s: String) {}

    private fun absorbText(s: String) {}

    private fun swallowText(s: String) {}

    private fun passText(s: String) {}

    /**
     * The result argument is not read by any branch; each branch acts on the stored slots.
     */
    override fun onSuccess(result: Any?) {
        when (this.type) {
            // Type 9 hands the stored ResultValue in secondary to primary.
            9 -> (this.primary as androidx.concurrent.futures.k_2).b(this.secondary as ResultValue)
            11 -> {
                val camera = this.secondary as ProcessingAction
                // Moves the camera from state 9 to 10 only when the coordinator's operating mode
                // is 2; in any other mode or state nothing changes.
                if (camera.coordinator.operatingMode == 2 && camera.state == 9) {
                    (this.secondary as ProcessingAction).setState(10)
                }
            }
            else -> {
                (this.primary as Surface).release()
                (this.secondary as SurfaceTexture).release()
            }
        }
    }

    override fun onFailure(t: Throwable) {
        // Types 9 and 11 handle the failure; any other type throws IllegalStateException wrapping
        // the cause.
        when (this.type) {
            9 -> (this.primary as androidx.concurrent.futures.k_2).d(t)
            // A ClickableItem failure carries a surface; the loop finds the first attached session
            // configuration that contains it.
            11 -> if (t is ClickableItem) {
                val value = t.listener
                var config: SessionSetup? = null
                for (candidate in (this.secondary as ProcessingAction).attachState.getAttachedConfigs() as Collection<SessionSetup>) {
                    if (candidate.getSurfaces().contains(value)) {
                        config = candidate
                        break
                    }
                }
                if (config != null) {
                    val camera = this.secondary as ProcessingAction
                    val executor = CameraExecutors.mainThreadExecutor()
                    val errorListener = config.errorListener
                    // The configuration's error listener is invoked on the main thread; with no
                    // listener nothing is posted, and nothing is logged either.
                    if (errorListener != null) {
                        camera.debugLog("Posting surface closed", Throwable())
                        executor.execute(androidx.activity.q_2(8, errorListener, config))
                    }
                }
            } else if (t is CancellationException) {
                (this.secondary as ProcessingAction).debugLog("Unable to configure camera cancelled", null)
            } else {
                // An error state is recorded only while the camera is in state 9; in other states
                // the failure is just logged.
                if ((this.secondary as ProcessingAction).state == 9) {
                    (this.secondary as ProcessingAction).setErrorState(9, StateError(4, t), true)
                }
                CloseHelper.logError(
                    "Camera2CameraImpl",
                    "Unable to configure camera " + (this.secondary as ProcessingAction),
                    t
                )
                val camera = this.secondary as ProcessingAction
                // Identity comparison resets the session only if the one that failed to configure
                // is still current, so a newer session opened in the meantime is left alone.
                if (camera.captureSession === this.primary) {
                    camera.resetCaptureSession()
                }
            }
            else -> throw IllegalStateException(
                "Future should never fail. Did it get completed by GC?",
                t
            )
        }
    }

    /**
     * Each branch asks its view model for state with the token, then doubles the screen's delay
     * field, capped at 60000 ms; starting from the 3000 ms that onDismiss sets, successive calls
     * give 6000, 12000, 24000, 48000, then 60000 and stay there.
     */
    override fun onMessage(authToken: String) {
        // Types 16 to 28 each have a branch; any other type falls to the last branch and must hold
        // the video KYC status view model and activity.
        when (this.type) {
            16 -> {
                (this.primary as ConfirmPANViewModel).getState(authToken)
                (this.secondary as PanDetailsFragment).timeoutMillis =
                    Math.min(
                        (this.secondary as PanDetailsFragment).timeoutMillis * 2,
                        60000L
                    )
            }
            17 -> {
                (this.primary as PersonalDetailsViewModel).getState(authToken)
                (this.secondary as PersonalDetailsFragment).retryDelay =
                    Math.min(
                        (this.secondary as PersonalDetailsFragment).retryDelay * 2,
                        60000L
                    )
            }
            21 -> {
                (this.primary as PannydropViewModel).getState(authToken)
                (this.secondary as ActivityBankAccountDetails).timeoutMillis =
                    Math.min(
                        (this.secondary as ActivityBankAccountDetails).timeoutMillis * 2,
                        60000L
                    )
            }
            22 -> {
                (this.primary as CkycViewModel).getState(authToken)
                (this.secondary as ActivityCKYC).resendDelayMs =
                    Math.min(
                        (this.secondary as ActivityCKYC).resendDelayMs * 2,
                        60000L
                    )
            }
            23 -> {
                (this.primary as LoanSummaryViewModel).getState(authToken)
                (this.secondary as ActivityLoanSelecter).timeoutMillis =
                    Math.min(
                        (this.secondary as ActivityLoanSelecter).timeoutMillis * 2,
                        60000L
                    )
            }
            24 -> {
                (this.primary as PaymentSuccessViewModel).getState(authToken)
                (this.secondary as ActivityPaymentSuccess).delayMillis =
                    Math.min(
                        (this.secondary as ActivityPaymentSuccess).delayMillis * 2,
                        60000L
                    )
            }
            25 -> {
                (this.primary as RepaymentSummaryViewModel).getState(authToken)
                (this.secondary as ActivityRepaymentSummary).moduleTimeout =
                    Math.min(
                        (this.secondary as ActivityRepaymentSummary).moduleTimeout * 2,
                        60000L
                    )
            }
            28 -> {
                (this.primary as LoanStepViewModel).getState(authToken)
                (this.secondary as LoanStepsActivity).requestTimeoutMillis =
                    Math.min(
                        (this.secondary as LoanStepsActivity).requestTimeoutMillis * 2,
                        60000L
                    )
            }
            27 -> {
                (this.primary as DigilockerStatusViewmodel).getState(authToken)
                (this.secondary as DigilockerStatusActivity).retryDelay =
                    Math.min(
                        (this.secondary as DigilockerStatusActivity).retryDelay * 2,
                        60000L
                    )
            }
            26 -> {
                (this.primary as VkycStatusViewModel).getState(authToken)
                (this.secondary as ActivityVkycStatus).retryDelay =
                    Math.min(
                        (this.secondary as ActivityVkycStatus).retryDelay * 2,
                        60000L
                    )
            }
            else -> {
                (this.primary as VideoKYCStatusViewmodel).getState(authToken)
                (this.secondary as VideokycStatusActivity).pollIntervalMs =
                    Math.min(
                        (this.secondary as VideokycStatusActivity).pollIntervalMs * 2,
                        60000L
                    )
            }
        }
    }

    /**
     * Re-enables the screen's action controls; onComplete disables the same controls, so the two
     * calls should stay paired per type.
     */
    override fun onCancel() {
        when (this.type) {
            21 -> ((this.secondary as ActivityBankAccountDetails).binding.btnSendOTP as Button).isEnabled =
                true
            16 -> {
                ((this.secondary as PanDetailsFragment).binding!!.a as Button).isEnabled = true
                ((this.secondary as PanDetailsFragment).binding!!.b as TextView).isEnabled = true
            }
            17 -> (this.secondary as PersonalDetailsFragment).binding!!.btnSubmitApplication.isEnabled = true
            22 -> ((this.secondary as ActivityCKYC).binding.btnGetCode as Button).isEnabled = true
            23 -> (this.secondary as ActivityLoanSelecter).binding.confirmAndVerifyBank.isEnabled = true
            24 -> (this.secondary as ActivityPaymentSuccess).binding.button.isEnabled = true
            25 -> ((this.secondary as ActivityRepaymentSummary).binding.btnMakePayment as MaterialButton).isEnabled = true
            // Type 28 has no control to toggle, here or in onComplete.
            28 -> {
            }
            27 -> ((this.secondary as DigilockerStatusActivity).binding.X as Button).isEnabled =
                true
            26 -> ((this.secondary as ActivityVkycStatus).binding.secondary as MaterialButton).isEnabled =
                true
            else -> ((this.secondary as VideokycStatusActivity).binding.secondary as Button).isEnabled =
                true
        }
    }

    /**
     * Disables the same controls that onCancel and onDismiss re-enable; type 16 toggles both its
     * button and its text view.
     */
    override fun onComplete() {
        when (this.type) {
            27 -> ((this.secondary as DigilockerStatusActivity).binding.X as Button).isEnabled =
                false
            21 -> ((this.secondary as ActivityBankAccountDetails).binding.btnSendOTP as Button).isEnabled =
                false
            16 -> {
                ((this.secondary as PanDetailsFragment).binding!!.a as Button).isEnabled = false
                ((this.secondary as PanDetailsFragment).binding!!.b as TextView).isEnabled = false
            }
            17 -> (this.secondary as PersonalDetailsFragment).binding!!.btnSubmitApplication.isEnabled = false
            22 -> ((this.secondary as ActivityCKYC).binding.btnGetCode as Button).isEnabled = false
            23 -> (this.secondary as ActivityLoanSelecter).binding.confirmAndVerifyBank.isEnabled = false
            24 -> (this.secondary as ActivityPaymentSuccess).binding.button.isEnabled = false
            25 -> ((this.secondary as ActivityRepaymentSummary).binding.btnMakePayment as MaterialButton).isEnabled = false
            28 -> {
            }
            26 -> ((this.secondary as ActivityVkycStatus).binding.secondary as MaterialButton).isEnabled =
                false
            else -> ((this.secondary as VideokycStatusActivity).binding.secondary as Button).isEnabled =
                false
        }
    }

    /**
     * Re-enables the controls like onCancel and also resets the retry delay to 3000 ms, undoing
     * the doubling done in onMessage.
     */
    override fun onDismiss() {
        when (this.type) {
            21 -> {
                ((this.secondary as ActivityBankAccountDetails).binding.btnSendOTP as Button).isEnabled =
                    true
                (this.secondary as ActivityBankAccountDetails).timeoutMillis =
                    3000L
            }
            16 -> {
                ((this.secondary as PanDetailsFragment).binding!!.a as Button).isEnabled = true
                ((this.secondary as PanDetailsFragment).binding!!.b as TextView).isEnabled = true
                (this.secondary as PanDetailsFragment).timeoutMillis = 3000L
            }
            17 -> {
                (this.secondary as PersonalDetailsFragment).binding!!.btnSubmitApplication.isEnabled = true
                (this.secondary as PersonalDetailsFragment).retryDelay = 3000L
            }
            22 -> {
                ((this.secondary as ActivityCKYC).binding.btnGetCode as Button).isEnabled = true
                (this.secondary as ActivityCKYC).resendDelayMs = 3000L
            }
            23 -> {
                (this.secondary as ActivityLoanSelecter).binding.confirmAndVerifyBank.isEnabled = true
                (this.secondary as ActivityLoanSelecter).timeoutMillis = 3000L
            }
            24 -> {
                (this.secondary as ActivityPaymentSuccess).binding.button.isEnabled = true
                (this.secondary as ActivityPaymentSuccess).delayMillis = 3000L
            }
            25 -> {
                ((this.secondary as ActivityRepaymentSummary).binding.btnMakePayment as MaterialButton).isEnabled = true
                (this.secondary as ActivityRepaymentSummary).moduleTimeout = 3000L
            }
            // Type 28 only resets its delay because it has no control to enable.
            28 -> (this.secondary as LoanStepsActivity).requestTimeoutMillis = 3000L
            27 -> {
                ((this.secondary as DigilockerStatusActivity).binding.X as Button).isEnabled =
                    true
                (this.secondary as DigilockerStatusActivity).retryDelay = 3000L
            }
            26 -> {
                ((this.secondary as ActivityVkycStatus).binding.secondary as MaterialButton).isEnabled =
                    true
                (this.secondary as ActivityVkycStatus).retryDelay = 3000L
            }
            else -> {
                ((this.secondary as VideokycStatusActivity).binding.secondary as Button).isEnabled =
                    true
                (this.secondary as VideokycStatusActivity).pollIntervalMs = 3000L
            }
        }
    }

    /**
     * Finishes the hosting activity; types 16 and 17 hold fragments, so they do nothing here.
     */
    override fun onLoading() {
        when (this.type) {
            16, 17 -> {
            }
            22 -> (this.secondary as ActivityCKYC).finish()
            23 -> (this.secondary as ActivityLoanSelecter).finish()
            21 -> (this.secondary as ActivityBankAccountDetails).finish()
            24 -> (this.secondary as ActivityPaymentSuccess).finish()
            25 -> (this.secondary as ActivityRepaymentSummary).finish()
            28 -> (this.secondary as LoanStepsActivity).finish()
            27 -> (this.secondary as DigilockerStatusActivity).finish()
            26 -> (this.secondary as ActivityVkycStatus).finish()
            else -> (this.secondary as VideokycStatusActivity).finish()
        }
    }

    /**
     * Only types 24 and 25 forward the result data; every other type ignores it.
     */
    override fun onResult(resultData: String?) {
        when (this.type) {
            24 -> (this.primary as PaymentSuccessViewModel).updateCustomerWorkFlow(resultData)
            25 -> (this.primary as RepaymentSummaryViewModel).updateCustomerWorkFlow(resultData)
        }
    }

    /**
     * Forwards the error text and step name to the view model held in primary for the instance's
     * type.
     */
    override fun reportError(error: String?, stepName: String) {
        when (this.type) {
            21 -> (this.primary as PannydropViewModel).updateErrorMessage(error, stepName)
            16 -> (this.primary as ConfirmPANViewModel).updateErrorMessage(error, stepName)
            17 -> (this.primary as PersonalDetailsViewModel).updateErrorMessage(error, stepName)
            22 -> (this.primary as CkycViewModel).updateErrorMessage(error, stepName)
            23 -> (this.primary as LoanSummaryViewModel).updateErrorMessage(error, stepName)
            24 -> (this.primary as PaymentSuccessViewModel).updateErrorMessage(error, stepName)
            25 -> (this.primary as RepaymentSummaryViewModel).updateErrorMessage(error, stepName)
            28 -> (this.primary as LoanStepViewModel).updateErrorMessage(error, stepName)
            27 -> (this.primary as DigilockerStatusViewmodel).updateErrorMessage(error, stepName)
            26 -> (this.primary as VkycStatusViewModel).updateErrorMessage(error, stepName)
            else -> (this.primary as VideoKYCStatusViewmodel).updateErrorMessage(error, stepName)
        }
    }

    /**
     * Fragment types 16 and 17 count as valid while not detached; activity types count as valid
     * while not destroyed.
     */
    override fun isValid(): Boolean {
        return when (this.type) {
            27 -> !(this.secondary as DigilockerStatusActivity).isDestroyed
            21 -> !(this.secondary as ActivityBankAccountDetails).isDestroyed
            16 -> !(this.secondary as PanDetailsFragment).isDetached
            22 -> !(this.secondary as ActivityCKYC).isDestroyed
            23 -> !(this.secondary as ActivityLoanSelecter).isDestroyed
            17 -> !(this.secondary as PersonalDetailsFragment).isDetached
            24 -> !(this.secondary as ActivityPaymentSuccess).isDestroyed
            25 -> !(this.secondary as ActivityRepaymentSummary).isDestroyed
            28 -> !(this.secondary as LoanStepsActivity).isDestroyed
            26 -> !(this.secondary as ActivityVkycStatus).isDestroyed
            else -> !(this.secondary as VideokycStatusActivity).isDestroyed
        }
    }

    // Grows the position table so that [index] fits; new slots hold -1.
    fun ensureCapacity(index: Int) {
        // With no table yet and index 4, the new table has max(4, 10) + 1 = 11 slots, all -1.
        val positions = this.primary as IntArray?
        if (positions == null) {
            val newArr = IntArray(maxOf(index, 10) + 1)
            this.primary = newArr
            Arrays.fill(newArr, -1)
        } else if (index >= positions.size) {
            // Doubles until the index fits: from size 11, index 25 gives 22 and then 44, and slots
            // 11 to 43 are set to -1.
            var length = positions.size
            while (length <= index) {
                length *= 2
            }
            val copyOf = IntArray(length)
            this.primary = copyOf
            System.arraycopy(positions, 0, copyOf, 0, positions.size)
            Arrays.fill(copyOf, positions.size, copyOf.size, -1)
        }
    }

    /**
     * Moves table slots from start onward up by count and fills the gap with -1; does nothing when
     * the table is null or start is past its end.
     */
    fun insertSpace(start: Int, count: Int) {
        val positions = this.primary as IntArray?
        if (positions != null && start < positions.size) {
            val end = start + count
            ensureCapacity(end)
            val grown = this.primary as IntArray
            // With 11 slots, start 3 and count 2, slots 3 to 8 are copied to 5 to 10, then slots 3
            // and 4 become -1.
            System.arraycopy(grown, start, grown, end, grown.size - start - count)
            Arrays.fill(this.primary as IntArray, start, end, -1)
            val entries = this.secondary as ArrayList<CallbackEntry>?
            if (entries != null) {
                // Entries at or after start shift up by count, so each entry keeps pointing at the
                // same item after the insert.
                for (index in entries.size - 1 downTo 0) {
                    val entry = (this.secondary as ArrayList<CallbackEntry>)[index]
                    val position = entry.position
                    if (position >= start) {
                        entry.position = position + count
                    }
                }
            }
        }
    }

    /**
     * Moves table slots after the removed range down by count and fills the freed tail with -1;
     * does nothing when the table is null or start is past its end.
     */
    fun removeRange(start: Int, count: Int) {
        val positions = this.primary as IntArray?
        if (positions != null && start < positions.size) {
            val end = start + count
            ensureCapacity(end)
            val grown = this.primary as IntArray
            // With 11 slots, start 3 and count 2, slots 5 to 10 move to 3 to 8, and then slots 9
            // and 10 become -1.
            System.arraycopy(grown, end, grown, start, grown.size - start - count)
            val current = this.primary as IntArray
            Arrays.fill(current, current.size - count, current.size, -1)
            val entries = this.secondary as ArrayList<CallbackEntry>?
            if (entries != null) {
                // Walks backward so removeAt does not skip the element that slides into the
                // removed index.
                for (index in entries.size - 1 downTo 0) {
                    val entry = (this.secondary as ArrayList<CallbackEntry>)[index]
                    val position = entry.position
                    if (position >= start) {
                        // Entries inside the removed range are dropped; entries after it shift
                        // down by count.
                        if (position < end) {
                            (this.secondary as ArrayList<CallbackEntry>).removeAt(index)
                        } else {
                            entry.position = position - count
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the table's size but marks every slot -1, and drops the entry list, so insertSpace and
     * removeRange skip entry updates until a new list is set.
     */
    fun clearCache() {
        val positions = this.primary as IntArray?
        if (positions != null) {
            Arrays.fill(positions, -1)
        }
        this.secondary = null
    }

    /**
     * Returns a new instance of the class registered for the given name, or null when no class is
     * registered or reflection fails.
     */
    fun loadBackend(backendClassName: String): CctBackendFactory? {
        // The name map is built once and cached in secondary; later calls only look it up.
        if (this.secondary == null) {
            val context = this.primary as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    q0_2.j("BackendRegistry", "Context has no PackageManager.")
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which fills in the metaData bundle
                    // read below.
                    val serviceInfo =
                        packageManager.getServiceInfo(
                            ComponentName(
                                context,
                                TransportBackendDiscovery::class.java
                            ), 128
                        )
                    if (serviceInfo == null) {
                        q0_2.j(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                    } else {
                        bundle = serviceInfo.metaData
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                q0_2.j("BackendRegistry", "Application info not found.")
            }
            if (bundle == null) {
                q0_2.j(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                // An empty map is cached when metadata is missing, so later calls return null
                // without reading metadata again.
                this.secondary = emptyMap<Any, Any>()
            } else {
                val hashMap = HashMap<String, String>()
                val it = bundle.keySet().iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    val obj = bundle.get(next)
                    // Only String values under keys starting with "backend:" count; each
                    // comma-separated, trimmed, non-empty name in the value maps to the key minus
                    // that 8-character prefix.
                    if (obj is String && next.startsWith("backend:")) {
                        val split = obj.split(",".toRegex())
                        val size = split.size
                        for (i in 0 until size) {
                            val trim = split[i].trim { it <= ' ' }
                            if (trim.isNotEmpty()) {
                                // For key "backend:x.Y" and value "a, b", both "a" and "b" map to
                                // "x.Y"; if two keys list the same name, the key iterated last
                                // wins.
                                hashMap[trim] = next.substring(8)
                            }
                        }
                    }
                }
                this.secondary = hashMap
            }
        }
        // The argument is matched against the names listed in the values; the mapped text is the
        // class name that gets loaded.
        val str = (this.secondary as Map<String, String>)[backendClassName] ?: return null
        try {
            // Needs a public no-argument constructor; the reflection failures caught below all
            // lead to a null return.
            return Class.forName(str).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e2: ClassNotFoundException) {
            q0_2.k("BackendRegistry", "Class $str is not found.", e2)
        } catch (e3: IllegalAccessException) {
            q0_2.k("BackendRegistry", "Could not instantiate $str.", e3)
        } catch (e4: InstantiationException) {
            q0_2.k("BackendRegistry", "Could not instantiate $str.", e4)
        } catch (e5: NoSuchMethodException) {
            q0_2.k("BackendRegistry", "Could not instantiate $str", e5)
        } catch (e6: InvocationTargetException) {
            q0_2.k("BackendRegistry", "Could not instantiate $str", e6)
        }
        return null
    }

    // Clears the given PRE (4) or POST (8) flag and returns its info; the entry is recycled once no flag remains.
    fun takeFlagCallback(key: ViewKey, flag: Int): FlagCallback? {
        // The view's map index is looked up once and reused for both the read and the removal
        // below.
        val index =
            (this.primary as EntryMap<ViewKey, FlagEntry>).indexOfKey(key)
        if (index >= 0) {
            val entry =
                (this.primary as EntryMap<ViewKey, FlagEntry>).valueAt(index) as FlagEntry?
            if (entry != null && (entry.flags and flag) != 0) {
                val remaining = entry.flags and flag.inv()
                entry.flags = remaining

                val info: FlagCallback? = if (flag == 4) {
                    entry.preInfo
                } else {
                    if (flag == 8) {
                        entry.postInfo
                    } else {
                        throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                }
                // Bits 4 and 8 decide whether the entry stays: flags 13 less 4 leave 9 and the
                // entry is kept; a later take of 8 leaves 1, the entry is removed and pooled, and
                // the leftover bit 1 is discarded.
                if ((remaining and 12) == 0) {
                    (this.primary as EntryMap<ViewKey, FlagEntry>).removeAt(index)
                    entry.flags = 0
                    entry.preInfo = null
                    entry.postInfo = null
                    FlagEntry.pool.release(entry)
                }
                return info
            }
        }
        return null
    }

    /**
     * Takes an entry from the pool when the view has none, then stores the callback and sets bit
     * 8, so takeFlagCallback with 8 can return it.
     */
    fun setPostCallback(key: ViewKey, callback: FlagCallback?) {
        var entry =
            (this.primary as EntryMap<ViewKey, FlagEntry>).get(key)
        if (entry == null) {
            entry = FlagEntry.obtain()
            (this.primary as EntryMap<ViewKey, FlagEntry>).put(key, entry)
        }
        entry.postInfo = callback
        entry.flags = entry.flags or 8
    }

    /**
     * Clears only bit 1; the entry stays in the map even if no bit remains, until takeFlagCallback
     * or removeFromTracking removes it.
     */
    fun clearPendingFlag(key: ViewKey) {
        val entry =
            (this.primary as EntryMap<ViewKey, FlagEntry>).get(key) ?: return
        entry.flags = entry.flags and 1.inv()
    }

    /**
     * Stops tracking the view in both structures, so it must be called when a view is dropped, or
     * its pooled entry is never returned.
     */
    fun removeFromTracking(key: ViewKey) {
        val tracked = this.secondary as IndexedArray<*>
        val count = tracked.size()
        // Scans from the end and stops at the first identical view, so only one slot is marked
        // even if the view appears more than once.
        for (i in count - 1 downTo 0) {
            if (key === tracked.valueAt(i)) {
                val values = tracked.values
                val current = values[i]
                // The slot is marked deleted and the array flagged for compaction instead of being
                // shifted now.
                val deleted = Markers.DELETED
                if (current !== deleted) {
                    values[i] = deleted
                    tracked.garbage = true
                }
                break
            }
        }
        // Any remaining entry is cleared before it goes back to the pool so a later obtain starts
        // with no flags or callbacks.
        val entry =
            (this.primary as EntryMap<ViewKey, FlagEntry>).remove(key)
        if (entry != null) {
            entry.flags = 0
            entry.preInfo = null
            entry.postInfo = null
            FlagEntry.pool.release(entry)
        }
    }

    /**
     * Stores the four values in b0, then passes each one plus the matching edge of a0 to a; for
     * example i = 4 with a0.left = 2 gives 6.
     */
    fun setPadding(i: Int, i2: Int, i3: Int, i4: Int) {
        (this.secondary as CardView).b0.set(i, i2, i3, i4)
        val rect = (this.secondary as CardView).a0
        (this.secondary as CardView).a(i + rect.left, i2 + rect.top, i3 + rect.right, i4 + rect.bottom)
    }

    /**
     * Wraps the caller's callback with the executor group and runs the burst on the holder's
     * handler; returns the Camera2 sequence id.
     */
    @Throws(CameraAccessException::class)
    fun captureBurst2(
        list: ArrayList<CaptureRequest>,
        g: ExecutorGroup,
        captureCallback: CameraCaptureSession.CaptureCallback
    ): Int {
        val callback = CompleterHolder(g, captureCallback)
        val handlerHolder = this.secondary as HandlerHolder
        return (this.primary as CameraCaptureSession).captureBurst(list, callback, handlerHolder.handler)
    }

    /**
     * Wraps the callback the same way as captureBurst2 and returns the sequence id of the
     * repeating request.
     */
    @Throws(CameraAccessException::class)
    fun setRepeatingRequest2(
        captureRequest: CaptureRequest,
        g: ExecutorGroup,
        captureCallback: CameraCaptureSession.CaptureCallback
    ): Int {
        val callback = CompleterHolder(g, captureCallback)
        val handlerHolder = this.secondary as HandlerHolder
        return (this.primary as CameraCaptureSession).setRepeatingRequest(captureRequest, callback, handlerHolder.handler)
    }

    /**
     * Shows the dialog only if it exists and is hidden, so repeated calls do not show it again.
     */
    fun showDialog() {
        val dialog = (secondary as PropertyKey<*>).value as Dialog?
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Dismisses only a dialog that is showing; a null or hidden dialog is left as it is.
     */
    fun dismissDialog() {
        val dialog = (secondary as PropertyKey<*>).value as Dialog?
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun getConfig(): TagSet {
        return this.primary as TagSet
    }

    override fun getTimestamp(): Long {
        // Returns -1 when the result has no sensor timestamp.
        val l = (this.secondary as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: return -1L
        return l
    }

    override fun getCaptureResult(): CaptureResult {
        return this.secondary as CaptureResult
    }

    override fun getAfState(): AfState {
        val a = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        val af = AfState.UNKNOWN
        if (a == null) {
            return af
        }
        // Uses the Camera2 AF states: passive scan (1) and active scan (3) both map to SCANNING,
        // and any unknown value logs a warning and returns UNKNOWN.
        return when (a) {
            0 -> AfState.INACTIVE
            1 -> AfState.SCANNING
            2 -> AfState.PASSIVE_FOCUSED
            3 -> AfState.SCANNING
            4 -> AfState.LOCKED_FOCUSED
            5 -> AfState.LOCKED_NOT_FOCUSED
            6 -> AfState.PASSIVE_NOT_FOCUSED
            else -> af.also {
                CloseHelper.logWarning("C2CameraCaptureResult", "Undefined af state: $a")
            }
        }
    }

    override fun getAeState(): AeState {
        val a = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        val aeState = AeState.UNKNOWN
        if (a == null) {
            return aeState
        }
        // The Camera2 AE precapture state (5) maps to SEARCHING; any unknown value logs a warning
        // and returns UNKNOWN.
        when (a) {
            0 -> return AeState.INACTIVE
            1 -> return AeState.SEARCHING
            2 -> return AeState.CONVERGED
            3 -> return AeState.LOCKED
            4 -> return AeState.FLASH_REQUIRED
            5 -> return AeState.SEARCHING
            else -> CloseHelper.logWarning(
                "C2CameraCaptureResult",
                "Undefined ae state: $a"
            )
        }
        return aeState
    }

    override fun getAwbState(): AwbState {
        val a = (this.secondary as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        val awbState = AwbState.UNKNOWN
        if (a == null) {
            return awbState
        }
        // The Camera2 AWB searching state (1) maps to METERING; any unknown value logs a warning
        // and returns UNKNOWN.
        when (a) {
            0 -> return AwbState.INACTIVE
            1 -> return AwbState.METERING
            2 -> return AwbState.CONVERGED
            3 -> return AwbState.LOCKED
            else -> CloseHelper.logWarning(
                "C2CameraCaptureResult",
                "Undefined awb state: $a"
            )
        }
        return awbState
    }
}
