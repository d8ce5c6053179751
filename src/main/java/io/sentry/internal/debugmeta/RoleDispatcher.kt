/*
 * A single class serves many unrelated roles, chosen by the integer type tag and two untyped
 * slots, first and second, which each constructor fills. Each method casts the slots to the types
 * its role expects, so calling a method on an instance built for another role fails with
 * ClassCastException. The roles include loading debug-meta property files, wrapping CameraManager
 * calls, closing a camera once sessions are released, registering constructors and wrappers into
 * two maps, building text-selection menu entries, testing child view bounds, and passing UI
 * callbacks to a fragment or activity in second and its view model in first. All state lives in
 * the two slots, which b and cancelPendingTask can replace.
 */
package io.sentry.internal.debugmeta

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.text.Spannable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.widget.Button
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.b0_2
import androidx.emoji2.text.q_2
import androidx.emoji2.text.y_2
import androidx.emoji2.text.z_2
import androidx.lifecycle.MutableLiveData
import camera.AvailabilityListener
import camera.CameraController
import camera.CaptureSession
import camera.ExecutorStateCallback
import camera.StateMapping
import cameramanager.AvailabilityCallbackWrapper
import cameramanager.CameraAccessError
import cameramanager.CameraCallbackRegistry
import camerastate.StateOwner
import com.google.android.material.button.MaterialButton
import com.torlano.R
import com.torlano.ui.ActivityBankList
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.OTPActivity
import com.torlano.utils.ApiCallbacks
import com.torlano.viewmodel.BankListViewModel
import com.torlano.viewmodel.ConfirmAadharViewModel
import com.torlano.viewmodel.FinalDisbursalViewModel
import com.torlano.viewmodel.LoanAggrementViewModel
import com.torlano.viewmodel.MarkForClosureViewModel
import com.torlano.viewmodel.OTPViewModel
import com.torlano.viewmodel.PanVerificationViewModel
import com.torlano.viewmodel.RepaymentDashboardViewModel
import com.torlano.viewmodel.SelfieViewModel
import com.torlano.viewmodel.TechnicalIssueViewModel
import com.torlano.viewmodel.WelcomeViewModel
import executors.OrderedExecutor
import fragments.ConfirmAadharFragment
import app.aadhaar.PanVerificationFragment
import app.aadhaar.SelfieFragment
import futures.ResultCallback
import handles.Handle
import helpers.ClassLoaders
import helpers.StatusValue
import holders.ObjectPair
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.hints.i_2
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.Properties
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import menu.CopyHandler
import menu.MenuAction
import menu.MenuEntry
import menu.MenuIds
import menu.SelectAllHandler
import quirks.QuirkRegistry
import selection.TextSelection
import viewbounds.BoundsHost
import viewbounds.BoundsMask
import wrapping.WrapperDefinition

/**
 * The primary constructor takes the role tag and both slot values directly, and every secondary
 * constructor below delegates to it with a fixed tag.
 */
class RoleDispatcher(
    val type: Int,
    var first: Any?,
    var second: Any?
) : IDebugMetaLoader, q_2, ResultCallback, ApiCallbacks {
    // The callers name the two values W and X.
    var W: Any? by this::first
    /**
     * W and X delegate to first and second through property references, so a write through either
     * name changes the same slot.
     */
    var X: Any? by this::second

    private fun logStepStart(message: String) {}
    private fun logStepEnd(message: String) {}

    private fun logStepWarning(message: String) {}
    private fun logStepError(message: String) {}
    private fun logStepInfo(message: String) {}
    private fun logStepDebug(message: String) {}

    private fun resetStepState() {}
    private fun resetStepProgress() {}
    private fun resetStepTimer() {}

    /**
     * Copies the parent range and this child's range from the host into the mask held in second,
     * then asks the mask whether they satisfy the fixed flags. The mask is overwritten on every
     * call and keeps the values of the most recent check.
     */
    fun checkViewBounds(other: View): Boolean {
        val boundFlags = second as BoundsMask
        val host = first as BoundsHost
        val parentStart = host.getParentStart()
        val parentEnd = host.getParentEnd()
        val childStart = host.getChildStart(other)
        val childEnd = host.getChildEnd(other)
        boundFlags.parentStart = parentStart
        boundFlags.parentEnd = parentEnd
        boundFlags.childStart = childStart
        boundFlags.childEnd = childEnd
        // the child has to lie completely within the parent's bounds
        boundFlags.flags = 24579
        return boundFlags.matches()
    }

    @Throws(CameraAccessError::class)
    fun openCamera2(
        cameraId: String,
        executor: Executor,
        stateCallback: CameraDevice.StateCallback
    ) {
        // The wrapper delivers state callbacks through the given executor, and the registry's
        // handler is passed as the CameraManager callback handler.
        val wrappedCallback = ExecutorStateCallback(executor, stateCallback)
        val registry = second as CameraCallbackRegistry
        try {
            (first as CameraManager).openCamera(cameraId, wrappedCallback, registry.handler)
        } catch (exception: CameraAccessException) {
            // Every CameraAccessException is rethrown as CameraAccessError, so callers catch one
            // exception type.
            throw CameraAccessError(exception)
        }
    }

    fun registerAvailabilityListener(executor: OrderedExecutor, availabilityCallback: AvailabilityListener) {
        val registry = second as CameraCallbackRegistry
        // Under the map's lock, a listener that is already registered reuses its existing wrapper.
        // Registering the same listener twice therefore passes the same wrapper object to
        // CameraManager, and the executor given on the later call is ignored.
        val wrapper = synchronized(registry.callbackMap) {
            var existing = registry.callbackMap.get(availabilityCallback) as AvailabilityCallbackWrapper?
            if (existing == null) {
                existing = AvailabilityCallbackWrapper(executor, availabilityCallback)
                registry.callbackMap.put(availabilityCallback, existing)
            }
            existing
        }
        (first as CameraManager).registerAvailabilityCallback(wrapper, registry.handler)
    }

    companion object {
        @JvmStatic
        fun countWrappedRows(textLength: Int, perLine: Int): Int {
            var chars = 0
            var lines = 0
            for (index in 0 until textLength) {
                chars++
                if (chars == perLine) {
                    lines++
                    chars = 0
                } else if (chars > perLine) {
                    lines++
                    chars = 1
                }
            }
            return if (chars + 1 > perLine) lines + 1 else lines
        }
    }

    /**
     * Returns true while the owner in second is still usable. Tags 15 to 17 test a fragment for
     * being detached, and tags 21 to 27 and every unlisted tag test an activity for being
     * destroyed.
     */
    override fun isValid(): Boolean {
        val detached = when (type) {
            15 -> (second as ConfirmAadharFragment).isDetached
            16 -> (second as PanVerificationFragment).isDetached
            17 -> (second as SelfieFragment).isDetached
            21 -> (second as ActivityBankList).isDestroyed
            22 -> (second as ActivityFinalDisbursal).isDestroyed
            23 -> (second as ActivityMarkForClosure).isDestroyed
            24 -> (second as ActivityRepayment).isDestroyed
            25 -> (second as ActivityTechnicalIssue).isDestroyed
            26 -> (second as ActivityWelcome).isDestroyed
            27 -> (second as LoanAggrementActivity).isDestroyed
            else -> (second as OTPActivity).isDestroyed
        }
        return !detached
    }

    /**
     * Re-enables the role's action control. Tag 15 has two controls, the button and the verify
     * text, and both are enabled.
     */
    override fun onCancel() {
        when (type) {
            15 -> {
                val fragment = second as ConfirmAadharFragment
                (fragment._binding!!.button as Button).isEnabled = true
                (fragment._binding!!.tvVerifyAadhar as TextView).isEnabled = true
            }
            16 -> ((second as PanVerificationFragment).binding!!.button as Button).isEnabled = true
            17 -> ((second as SelfieFragment)._binding!!.first as Button).isEnabled = true
            21 -> ((second as ActivityBankList).binding.confirmAndVerifyBank as MaterialButton).isEnabled = true
            22 -> ((second as ActivityFinalDisbursal).binding.first as MaterialButton).isEnabled = true
            23 -> ((second as ActivityMarkForClosure).binding.first as MaterialButton).isEnabled = true
            24 -> ((second as ActivityRepayment).binding.btnMakePayment as MaterialButton).isEnabled = true
            25 -> ((second as ActivityTechnicalIssue).binding.second as Button).isEnabled = true
            26 -> ((second as ActivityWelcome).binding.secondary as TextView).isEnabled = true
            27 -> (second as LoanAggrementActivity).binding.actionButton.isEnabled = true
            else -> (second as OTPActivity).binding.actionButton.isEnabled = true
        }
    }

    /**
     * Mirrors onCancel with the same controls set to disabled. The view chosen for each tag must
     * match onCancel and onDismiss so that whatever a callback disables, another can enable again.
     */
    override fun onComplete() {
        when (type) {
            15 -> {
                val fragment = second as ConfirmAadharFragment
                (fragment._binding!!.button as Button).isEnabled = false
                (fragment._binding!!.tvVerifyAadhar as TextView).isEnabled = false
            }
            16 -> ((second as PanVerificationFragment).binding!!.button as Button).isEnabled = false
            17 -> ((second as SelfieFragment)._binding!!.first as Button).isEnabled = false
            21 -> ((second as ActivityBankList).binding.confirmAndVerifyBank as MaterialButton).isEnabled = false
            22 -> ((second as ActivityFinalDisbursal).binding.first as MaterialButton).isEnabled = false
            23 -> ((second as ActivityMarkForClosure).binding.first as MaterialButton).isEnabled = false
            24 -> ((second as ActivityRepayment).binding.btnMakePayment as MaterialButton).isEnabled = false
            25 -> ((second as ActivityTechnicalIssue).binding.second as Button).isEnabled = false
            26 -> ((second as ActivityWelcome).binding.secondary as TextView).isEnabled = false
            27 -> (second as LoanAggrementActivity).binding.actionButton.isEnabled = false
            else -> (second as OTPActivity).binding.actionButton.isEnabled = false
        }
    }

    override fun onDismiss() {
        // re-enables the action and resets the retry delay
        when (type) {
            15 -> {
                val fragment = second as ConfirmAadharFragment
                (fragment._binding!!.button as Button).isEnabled = true
                (fragment._binding!!.tvVerifyAadhar as TextView).isEnabled = true
                // 3000 is the starting delay that onMessage doubles: 3000, 6000, 12000, 24000,
                // 48000, then capped at 60000 on the next call.
                fragment.timeoutMillis = 3000L
            }
            16 -> {
                val fragment = second as PanVerificationFragment
                (fragment.binding!!.button as Button).isEnabled = true
                fragment.pollDelayMillis = 3000L
            }
            17 -> {
                val fragment = second as SelfieFragment
                (fragment._binding!!.first as Button).isEnabled = true
                fragment.retryDelayMillis = 3000L
            }
            21 -> {
                val activity = second as ActivityBankList
                (activity.binding.confirmAndVerifyBank as MaterialButton).isEnabled = true
                activity.timeoutMillis = 3000L
            }
            22 -> {
                val activity = second as ActivityFinalDisbursal
                (activity.binding.first as MaterialButton).isEnabled = true
                activity.retryDelayMillis = 3000L
            }
            23 -> {
                val activity = second as ActivityMarkForClosure
                (activity.binding.first as MaterialButton).isEnabled = true
                activity.delayMillis = 3000L
            }
            24 -> {
                val activity = second as ActivityRepayment
                (activity.binding.btnMakePayment as MaterialButton).isEnabled = true
                activity.pollDelayMillis = 3000L
            }
            25 -> {
                val activity = second as ActivityTechnicalIssue
                (activity.binding.second as Button).isEnabled = true
                activity.retryDelayMillis = 3000L
            }
            26 -> {
                val activity = second as ActivityWelcome
                (activity.binding.secondary as TextView).isEnabled = true
                activity.locationTimeoutMillis = 3000L
            }
            27 -> {
                val activity = second as LoanAggrementActivity
                activity.binding.actionButton.isEnabled = true
                activity.retryDelayMillis = 3000L
            }
            else -> {
                val activity = second as OTPActivity
                activity.binding.actionButton.isEnabled = true
                activity.retryDelayMillis = 3000L
            }
        }
    }

    override fun onFailure(throwable: Throwable?) {

    }

    /**
     * Activity roles close their activity, and the fragment roles 15 to 17 do nothing.
     */
    override fun onLoading() {
        when (type) {
            15, 16, 17 -> Unit
            21 -> (second as ActivityBankList).finish()
            22 -> (second as ActivityFinalDisbursal).finish()
            23 -> (second as ActivityMarkForClosure).finish()
            24 -> (second as ActivityRepayment).finish()
            25 -> (second as ActivityTechnicalIssue).finish()
            26 -> (second as ActivityWelcome).finish()
            27 -> (second as LoanAggrementActivity).finish()
            else -> (second as OTPActivity).finish()
        }
    }

    override fun onMessage(authToken: String) {
        // polls the state again and doubles the retry delay, capped at one minute
        when (type) {
            15 -> {
                (first as ConfirmAadharViewModel).getState(authToken)
                val fragment = second as ConfirmAadharFragment
                val doubled = fragment.timeoutMillis * 2
                // For example, 48000 doubles to 96000, which exceeds 60000, so the delay becomes
                // 60000 and stays there on later calls.
                fragment.timeoutMillis = if (doubled > 60000L) 60000L else doubled
            }
            16 -> {
                (first as PanVerificationViewModel).getState(authToken)
                val fragment = second as PanVerificationFragment
                val doubled = fragment.pollDelayMillis * 2
                fragment.pollDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            17 -> {
                (first as SelfieViewModel).getState(authToken)
                val fragment = second as SelfieFragment
                val doubled = fragment.retryDelayMillis * 2
                fragment.retryDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            21 -> {
                (first as BankListViewModel).getState(authToken)
                val activity = second as ActivityBankList
                val doubled = activity.timeoutMillis * 2
                activity.timeoutMillis = if (doubled > 60000L) 60000L else doubled
            }
            22 -> {
                (first as FinalDisbursalViewModel).getState(authToken)
                val activity = second as ActivityFinalDisbursal
                val doubled = activity.retryDelayMillis * 2
                activity.retryDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            23 -> {
                (first as MarkForClosureViewModel).getState(authToken)
                val activity = second as ActivityMarkForClosure
                val doubled = activity.delayMillis * 2
                activity.delayMillis = if (doubled > 60000L) 60000L else doubled
            }
            24 -> {
                (first as RepaymentDashboardViewModel).getState(authToken)
                val activity = second as ActivityRepayment
                val doubled = activity.pollDelayMillis * 2
                activity.pollDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            25 -> {
                (first as TechnicalIssueViewModel).getState(authToken)
                val activity = second as ActivityTechnicalIssue
                val doubled = activity.retryDelayMillis * 2
                activity.retryDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            26 -> {
                (first as WelcomeViewModel).getState(authToken)
                val activity = second as ActivityWelcome
                val doubled = activity.locationTimeoutMillis * 2
                activity.locationTimeoutMillis = if (doubled > 60000L) 60000L else doubled
            }
            27 -> {
                (first as LoanAggrementViewModel).getState(authToken)
                val activity = second as LoanAggrementActivity
                val doubled = activity.retryDelayMillis * 2
                activity.retryDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
            else -> {
                (first as OTPViewModel).getState(authToken)
                val activity = second as OTPActivity
                val doubled = activity.retryDelayMillis * 2
                activity.retryDelayMillis = if (doubled > 60000L) 60000L else doubled
            }
        }
    }

    /**
     * Only tags 22 to 25 and the fallback pass the result, possibly null, on to
     * updateCustomerWorkFlow. Tags 15, 16, 17, 21, 26 and 27 ignore it.
     */
    override fun onResult(obj: String?) {
        when (type) {
            15, 16, 17, 21 -> Unit
            22 -> (first as FinalDisbursalViewModel).updateCustomerWorkFlow(obj)
            23 -> (first as MarkForClosureViewModel).updateCustomerWorkFlow(obj)
            24 -> (first as RepaymentDashboardViewModel).updateCustomerWorkFlow(obj)
            25 -> (first as TechnicalIssueViewModel).updateCustomerWorkFlow(obj)
            26, 27 -> Unit
            else -> (first as OTPViewModel).updateCustomerWorkFlow(obj)
        }
    }

    override fun onSuccess(result: Any?) {
        // The slot order here is first holding the released session and second holding the camera
        // controller, as set by the two-argument CameraController constructor.
        val camera = second as CameraController
        camera.releasingSessions.remove(first as CaptureSession)
        val state = StateMapping.indexOf(camera.state)
        // The camera may close only for state indices 1, 4 and 5, or 6 when pendingError is
        // nonzero. For example, index 6 with pendingError 0 returns without closing, and index 5
        // logs the reopen message and continues.
        if (state != 1 && state != 4) {
            if (state != 5 && (state != 6 || camera.pendingError == 0)) {
                return
            }
            camera.debugLog("Camera reopen required. Checking if the current camera can be closed safely.", null)
        }
        // the device is only closed once no capture session is still being released
        if (camera.releasingSessions.isEmpty()) {
            if (camera.cameraDevice != null) {
                camera.debugLog("closing camera", null)
                camera.cameraDevice.close()
                // Clearing the reference means a later success callback passes the null check and
                // does not close the device a second time.
                camera.cameraDevice = null
            }
        }
    }

    /**
     * Walks from fromIndex toward toIndex, with toIndex excluded, stepping by plus or minus one. A
     * child matching prevFlags is returned at once. Otherwise the last child matching nextFlags is
     * kept, and a zero flag value skips its test. For example, from 0 to 3 with children 0 and 2
     * matching only nextFlags, the result is child 2. Equal indices return null without inspecting
     * any child.
     */
    fun findFirstMatchingView(
        fromIndex: Int,
        toIndex: Int,
        prevFlags: Int,
        nextFlags: Int
    ): View? {
        val boundFlags = second as BoundsMask
        val host = first as BoundsHost
        val parentStart = host.getParentStart()
        val parentEnd = host.getParentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptableView: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = host.getChildAt(index)
            val childStart = host.getChildStart(child)
            val childEnd = host.getChildEnd(child)
            boundFlags.parentStart = parentStart
            boundFlags.parentEnd = parentEnd
            boundFlags.childStart = childStart
            boundFlags.childEnd = childEnd
            if (prevFlags != 0) {
                boundFlags.flags = prevFlags
                if (boundFlags.matches()) {
                    return child
                }
            }
            if (nextFlags != 0) {
                boundFlags.flags = nextFlags
                if (boundFlags.matches()) {
                    acceptableView = child
                }
            }
            index += step
        }
        return acceptableView
    }

    @Throws(CameraAccessError::class)
    fun readCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            // Uses the same exception translation as openCamera2.
            return (first as CameraManager).getCameraCharacteristics(cameraId)
        } catch (exception: CameraAccessException) {
            throw CameraAccessError(exception)
        }
    }

    fun registerPrimitiveConstructor(
        primitiveConstructor: com.google.crypto.tink.internal.q_2<*, *>
    ) {
        // Constructors are keyed in the map held in first, using a key built from the argument.
        val map = first as HashMap<Any?, Any?>
        val index = com.google.crypto.tink.internal.r_2(primitiveConstructor.a, primitiveConstructor.b)
        if (map.containsKey(index)) {
            val existing = map.get(index) as com.google.crypto.tink.internal.q_2<*, *>
            // A repeat registration is accepted only when the stored and new objects are equal in
            // both directions. Anything else throws GeneralSecurityException. An accepted repeat
            // returns without replacing the stored object, so the first instance registered stays
            // in the map.
            if (existing != primitiveConstructor || primitiveConstructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                            + index
                )
            }
            return
        }
        map.put(index, primitiveConstructor)
    }

    fun registerPrimitiveWrapper(wrapper: WrapperDefinition<*, *>?) {
        // Wrappers live in the map held in second and are keyed by their input class, under the
        // same rule as constructors. A null wrapper throws before the map is read.
        val map = second as HashMap<Any?, Any?>
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.inputClass()
        if (map.containsKey(inputClass)) {
            val existing = map.get(inputClass) as WrapperDefinition<*, *>
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                            + inputClass
                )
            }
            return
        }
        map.put(inputClass, wrapper)
    }

    /**
     * The listener object itself is the lookup key, as in registerAvailabilityListener. The
     * wrapper is removed under the map's lock and marked disabled under its own lock. For a null
     * or unknown listener, wrapper stays null and that null is still passed to
     * unregisterAvailabilityCallback.
     */
    fun unregisterAvailabilityListener(availabilityCallback: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityCallbackWrapper?
        if (availabilityCallback != null) {
            val registry = second as CameraCallbackRegistry
            wrapper = synchronized(registry.callbackMap) {
                registry.callbackMap.remove(availabilityCallback) as AvailabilityCallbackWrapper?
            }
        } else {
            wrapper = null
        }
        if (wrapper != null) {
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }
        (first as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    @Throws(CameraAccessError::class)
    fun getEmptyCollection(): Set<*> {
        // This is the shared immutable empty set, so callers cannot add to it.
        return Collections.EMPTY_SET
    }

    /**
     * Returns true at once when bit 4 of the rasterizer's c is set. Otherwise the first call
     * creates the b0_2 around the text, wrapping a non-Spannable in a SpannableString, and later
     * calls reuse it from first. Each call then adds one span over start to end. Every path
     * returns true.
     */
    override fun b(
        charSequence: CharSequence,
        start: Int,
        end: Int,
        rasterizer: y_2
    ): Boolean {
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        if (first as b0_2? == null) {
            first = b0_2(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        // the span factory has to be present
        second as i_2
        val span = z_2(rasterizer)
        (first as b0_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Yields whatever b accumulated in first, which is null when b never created one.
     */
    override fun a(): Any? {
        return first as b0_2?
    }

    /**
     * Only the array in first is cleared, and the one in second is left as it is.
     */
    fun clearEntries() {
        (first as SparseIntArray).clear()
    }

    /**
     * The flag in the pair is set before the future is cancelled with interruption. Clearing first
     * afterwards makes a repeated call do nothing.
     */
    fun cancelPendingTask() {
        val task = first as ObjectPair?
        if (task != null) {
            (task.second as AtomicBoolean).set(true)
            (task.first as ScheduledFuture<*>).cancel(true)
        }
        first = null
    }

    /**
     * The classifier's suggested actions come first, followed by copy and select-all. With no
     * classifier or empty text, the result holds only those two fixed entries.
     */
    suspend fun buildTextActionItems(selection: TextSelection): List<MenuEntry> {
        val items = ArrayList<MenuEntry>()
        val text = selection.text
        items.addAll(
            coroutineScope {
                // actions suggested by the system text classifier
                val classifier = second as TextClassifier?
                if (classifier == null || text.isEmpty()) {
                    emptyList<MenuAction>()
                } else {
                    // The whole text, from 0 to its length, is classified as one request.
                    val request = TextClassification.Request.Builder(text, 0, text.length).build()
                    classifier.classifyText(request).actions.map { action ->
                        MenuAction(action, action.title.toString(), action.contentDescription.toString()) {
                            // Choosing a suggested action sends that action's own PendingIntent.
                            action.actionIntent.send()
                        }
                    }
                }
            }
        )
        val context = first as Context
        val copyTitle = context.getString(android.R.string.copy)
        val copyDescription = context.getString(R.string.desc_copy)
        val copyAction = MenuAction(MenuIds.copy, copyTitle, copyDescription, CopyHandler(0, context))
        val selectAllTitle = context.getString(android.R.string.selectAll)
        val selectAllDescription = context.getString(R.string.desc_select_all)
        items.addAll(
            listOf<MenuEntry>(
                copyAction,
                MenuAction(MenuIds.selectAll, selectAllTitle, selectAllDescription, SelectAllHandler(0))
            )
        )
        return items
    }

    /**
     * Passes the message and step name to the role's view model, and every unlisted tag is treated
     * as the OTP view model.
     */
    override fun reportError(
        message: String?,
        stepName: String
    ) {
        when (type) {
            15 -> (first as ConfirmAadharViewModel).updateErrorMessage(message, stepName)
            16 -> (first as PanVerificationViewModel).updateErrorMessage(message, stepName)
            17 -> (first as SelfieViewModel).updateErrorMessage(message, stepName)
            21 -> (first as BankListViewModel).updateErrorMessage(message, stepName)
            22 -> (first as FinalDisbursalViewModel).updateErrorMessage(message, stepName)
            23 -> (first as MarkForClosureViewModel).updateErrorMessage(message, stepName)
            24 -> (first as RepaymentDashboardViewModel).updateErrorMessage(message, stepName)
            25 -> (first as TechnicalIssueViewModel).updateErrorMessage(message, stepName)
            26 -> (first as WelcomeViewModel).updateErrorMessage(message, stepName)
            27 -> (first as LoanAggrementViewModel).updateErrorMessage(message, stepName)
            else -> (first as OTPViewModel).updateErrorMessage(message, stepName)
        }
    }

    override fun loadDebugMeta(): List<Properties>? {
        val logger = first as ILogger
        val list = ArrayList<Properties>()
        try {
            // getResources returns every resource with this name visible to the loader, so each
            // matching file adds one Properties entry.
            val resources = (second as ClassLoader).getResources("sentry-debug-meta.properties")
            while (resources.hasMoreElements()) {
                val url = resources.nextElement()
                try {
                    url.openStream().use { stream ->
                        val properties = Properties()
                        properties.load(stream)
                        list.add(properties)
                        logger.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url)
                    }
                } catch (exception: RuntimeException) {
                    logger.log(SentryLevel.ERROR, exception, "%s file is malformed.", url)
                }
            }
        } catch (exception: IOException) {
            logger.log(SentryLevel.ERROR, exception, "Failed to load %s", "sentry-debug-meta.properties")
        }
        // No loaded files gives null rather than an empty list.
        if (list.isEmpty()) {
            logger.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties")
            return null
        }
        return list
    }

    /**
     * The root layout is not stored, and the view becomes the second slot.
     */
    constructor(root: ConstraintLayout, first: Any?, view: View, type: Int) : this(type, first, view)

    /**
     * Tag 0 pairs the logger with this class's loader, or the fallback loader that
     * ClassLoaders.orDefault supplies.
     */
    constructor(logger: ILogger) : this(
        0,
        logger,
        ClassLoaders.orDefault(RoleDispatcher::class.java.classLoader)
    )

    /**
     * The safe cast leaves the classifier null when the service is not a
     * TextClassificationManager, and buildTextActionItems then skips classification.
     */
    constructor(context: Context) : this(
        2,
        context,
        (context.getSystemService("textclassification") as? TextClassificationManager)?.textClassifier
    )

    /**
     * postValue hands the value to the main thread, so the LiveData does not hold it yet when the
     * constructor returns.
     */
    constructor(owner: StateOwner) : this(12, owner, MutableLiveData<Any?>()) {
        (second as MutableLiveData<Any?>).postValue(StatusValue(5, null))
    }

    /**
     * Tag 13 gets two empty sparse arrays and tag 20 two empty maps, while any other tag leaves
     * both slots null.
     */
    constructor(type: Int) : this(type, null, null) {
        when (type) {
            13 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }
            20 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    constructor(context: Context, registry: CameraCallbackRegistry) : this(
        18,
        context.getSystemService("camera") as CameraManager,
        registry
    )

    /**
     * Copying the registry's maps means later registrations change only this instance's maps.
     */
    constructor(registry: com.google.crypto.tink.internal.s_2) : this(
        20,
        HashMap(registry.a),
        HashMap(registry.b)
    )

    constructor(cameraId: String) : this(
        29,
        QuirkRegistry.instance.get(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?,
        androidx.emoji2.text.r_2(cameraId, 2)
    )

    constructor(host: BoundsHost) : this(14, host, BoundsMask().also { it.flags = 0 })

    /**
     * Colors and positions are copied pairwise. positions must be at least as long as colors, any
     * extra positions are ignored, and an element that is not an Int or Float throws
     * ClassCastException.
     */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(
        19,
        IntArray(colors.size),
        FloatArray(colors.size)
    ) {
        for (i in 0 until colors.size) {
            (first as IntArray)[i] = colors[i] as Int
            (second as FloatArray)[i] = positions[i] as Float
        }
    }

    /**
     * Two colors are placed at offsets 0 and 1.
     */
    constructor(startColor: Int, endColor: Int) : this(
        19,
        intArrayOf(startColor, endColor),
        floatArrayOf(0.0f, 1.0f)
    )

    /**
     * Three colors are placed at offsets 0, 0.5 and 1, with the center color exactly midway.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) : this(
        19,
        intArrayOf(startColor, centerColor, endColor),
        floatArrayOf(0.0f, 0.5f, 1.0f)
    )

    constructor(handle: Handle) : this(1, null, handle)

    /**
     * The session goes into first and the camera into second, matching the casts in onSuccess.
     */
    constructor(camera: CameraController, session: CaptureSession) : this(10, session, camera)

    constructor(camera: CameraController) : this(11, null, camera)

}
