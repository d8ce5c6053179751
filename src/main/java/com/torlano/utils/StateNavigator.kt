/*
 * Turns one network result into a UI reaction: a dialog while it is pending, a toast on error, and
 * on success a jump to the screen matching the customer's workflow state. handleFragmentResource
 * and handleActivityResource pick the case, then pass success to routeCustomerState. That method
 * reads the workflow status, step and module name, then starts an activity, swaps a fragment,
 * shows a dialog or schedules a delayed follow-up. Activities and fragments are held by weak
 * references and checked again before each use, because routing can run after the screen is gone.
 * The bankAccounts field is shared state that is set just before ActivityBankList starts. Two
 * standalone helpers open a PDF in an outside viewer and add clickable spans to a TextView.
 */
package com.torlano.utils

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance

import app.dispatch.ActionDispatcher

import app.aadhaar.AadhaarOtpFragment
import app.aadhaar.AadhaarOtpFragment2
import app.aadhaar.AadhaarVerificationFragment
import app.aadhaar.DigiLockerFragment
import app.aadhaar.PanDetailsFragment
import app.aadhaar.PanVerificationFragment
import app.aadhaar.PersonalDetailsFragment
import app.aadhaar.SelfieFragment

import prefs.PreferenceStore

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.BankDetails
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityAccountDisbursal
import com.torlano.ui.ActivityAccountVerified
import com.torlano.ui.ActivityBankAccountDetails
import com.torlano.ui.ActivityBankList
import com.torlano.ui.ActivityCKYC
import com.torlano.ui.ActivityEligibilityCheck
import com.torlano.ui.ActivityFinalDisbursal
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityLoanSelecter
import com.torlano.ui.ActivityMarkForClosure
import com.torlano.ui.ActivityRepayment
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.ui.ActivityVideoKyc
import com.torlano.ui.ActivityVkycStatus
import com.torlano.ui.ActivityWelcome
import com.torlano.ui.LoanAggrementActivity
import com.torlano.ui.LoanStepsActivity
import com.torlano.ui.PdfActivity
import com.torlano.ui.PermissionActivity

import io.sentry.Sentry

import kotlinx.coroutines.launch

import java.lang.ref.WeakReference

/**
 * Singleton, so both fields below are process-wide mutable state seen by every caller on any
 * screen.
 */
object StateNavigator {
    @JvmField
    var analytics: FirebaseAnalytics? = null

    // Bank accounts handed over to ActivityBankList
    @JvmField
    var bankAccounts: List<BankDetails>? = null

    /**
     * Opens the PDF with an external viewer app chosen by the user.
     *
     * @return Boolean indicating whether a viewer was started
     */
    fun openPdfWithExternalApp(context: PdfActivity, pdfUri: Uri): Boolean {
        // The read-URI grant lets the viewer open a content URI this app owns. NO_HISTORY keeps
        // the viewer out of the history stack once the user leaves it, and NEW_TASK starts it in
        // its own task.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(pdfUri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val packageManager = context.packageManager
        // Checks for a handler before starting anything. API 33 and up need the ResolveInfoFlags
        // overload, older levels the int overload. MATCH_DEFAULT_ONLY counts only activities that
        // accept the default category, which is what startActivity resolves against.
        val activities =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    intent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }

        // With no viewer installed, the problem is logged, the user gets a toast, and control
        // falls through to return false.
        if (activities.isEmpty()) {
            AppLog.reportError("No external app found to open PDF","openPdfWithExternalApp")
            Toast.makeText(context,"Unable to open pdf, No app found to open pdf",Toast.LENGTH_SHORT).show()
        } else {
            try {
                // The chooser lets the user pick among the matching viewers. True is returned only
                // if startActivity comes back without throwing.
                val chooserIntent = Intent.createChooser(intent, "Open PDF with")
                context.startActivity(chooserIntent)
                return true
            } catch (e: Exception) {
                // The failure is wrapped with the operation name and the original cause, so the
                // report keeps both the message and the underlying stack.
                val exception = AppException(
                    message = "Failed to openPDF with external app, error: ${e.message}",
                    errorType = null,
                    extras = mapOf("operation" to "openPdfWithExternalApp"),
                    cause = e
                )
                // Reporting has its own try, so a failure to build the store, read the user id or
                // send the event cannot stop the toast below.
                try {
                    // Uses the application context from AppLog rather than the PdfActivity passed
                    // in.
                    val localStore = PreferenceStore(AppLog.appContext)
                    Sentry.captureException(exception, UserScopeCallback(localStore.getString("userId"),  exception))
                } catch (reportError: Exception) {
                    // Reporting is best-effort
                }
                Toast.makeText(context,"Unable to open pdf, Try later",Toast.LENGTH_SHORT).show()
            }
        }
        // Reached on both the no-viewer path and the failed-start path.
        return false
    }

    /**
     * Fragment-side entry point. It maps one result onto the module callback and the dispatcher's
     * dialog. On success it routes from the fragment's host activity and passes
     * delayInMilliseconds through for the PROCESSING follow-up.
     */
    fun handleFragmentResource(
        resource: ApiResult<*>,
        tag: String?,
        actionDispatcher: ActionDispatcher?,
        fragment: Fragment,
        moduleCallback: ModuleLifecycleCallback?,
        delayInMilliseconds: Long
    ) {
        // Held weakly because routing may start a delayed coroutine, and a strong reference would
        // keep a finished fragment reachable.
        val fragmentWeakRef = WeakReference(fragment)
        // Ties the callback to the fragment's lifecycle. routeCustomerState checks isValid on this
        // wrapper before it navigates.
        val safeCallback = ModuleHandler.LifecycleAwareCallback(moduleCallback, fragment.lifecycle)
        when (resource) {
            is EmptyInstance -> {
                // The EmptyInstance case calls onComplete and raises the dispatcher's dialog. The
                // dialog is dismissed later on error, or by routeCustomerState for most success
                // states.
                safeCallback.onComplete()
                actionDispatcher?.showDialog()
            }

            is ApiSuccess -> {
                // onCancel runs before any liveness check, so the callback hears about success
                // even if the fragment is gone and routing is then dropped.
                safeCallback.onCancel()

                // Safe context handling
                val currentFragment = fragmentWeakRef.get()
                // Routing goes ahead only while the fragment is attached and its activity is not
                // destroyed. Otherwise the success is dropped without any message.
                if (currentFragment != null && currentFragment.isAdded) {
                    val context = currentFragment.activity
                    if (context != null && !context.isDestroyed) {
                        // The activity is wrapped weakly again because routeCustomerState may hand
                        // it to a delayed coroutine.
                        val contextWeakRef = WeakReference(context)
                        routeCustomerState(
                            resource,
                            tag,
                            actionDispatcher,
                            contextWeakRef,
                            fragmentWeakRef,
                            safeCallback,
                            delayInMilliseconds
                        )
                    }
                }
            }

            is ApiError -> {
                // On error the callback and dialog are cleared first. The server's responseMessage
                // is then toasted only if the fragment still has a context and is attached.
                safeCallback.onDismiss()
                actionDispatcher?.dismissDialog()

                val currentFragment = fragmentWeakRef.get()
                val context = currentFragment?.context
                if (context != null && currentFragment?.isAdded == true) {
                    Toast.makeText(context, resource.responseMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Activity-side twin of handleFragmentResource. It passes a null fragment reference, so
     * routeCustomerState treats the screen as activity-hosted: steps launch LoanStepsActivity
     * instead of swapping fragments.
     */
    fun handleActivityResource(
        resource: ApiResult<*>,
        tag: String?,
        actionDispatcher: ActionDispatcher?,
        activity: FragmentActivity,
        moduleCallback: ModuleLifecycleCallback?,
        delayInMilliseconds: Long
    ) {
        val activityWeakRef = WeakReference(activity)
        val safeCallback = ModuleHandler.LifecycleAwareCallback(moduleCallback, activity.lifecycle)
        when (resource) {
            is EmptyInstance -> {
                safeCallback.onComplete()
                actionDispatcher?.showDialog()
            }

            is ApiSuccess -> {
                safeCallback.onCancel()

                // A collected or destroyed activity ends handling here, after onCancel has already
                // run.
                val context = activityWeakRef.get() as FragmentActivity?
                if (context == null || context.isDestroyed) return

                // Null as the fragment reference makes every WAITING_FOR_INPUT case take its
                // targetFragment == null path.
                routeCustomerState(
                    resource,
                    tag,
                    actionDispatcher,
                    activityWeakRef,
                    null,
                    safeCallback,
                    delayInMilliseconds
                )
            }

            is ApiError -> {
                // Dismissal happens even if the activity is gone; only the toast needs a live
                // activity.
                actionDispatcher?.dismissDialog()
                safeCallback.onDismiss()
                val context = activityWeakRef.get() as FragmentActivity?
                if (context == null || context.isDestroyed) return
                Toast.makeText(context, resource.responseMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the screen that matches the customer's current workflow state and module.
     */
    fun routeCustomerState(
        resource: ApiSuccess<*>,
        tag: String?,
        actionDispatcher: ActionDispatcher?,
        contextWeakRef: WeakReference<*>,
        fragmentWeakRef: WeakReference<*>?,
        safeCallback: ModuleHandler.LifecycleAwareCallback?,
        delayInMilliseconds: Long
    ) {
        // Both weak references are read again, since this may run after the caller's checks. A
        // destroyed activity or a detached fragment stops routing. A null fragment reference means
        // the screen is activity-hosted.
        val context = contextWeakRef.get() as FragmentActivity?
        if (context == null || context.isDestroyed) return
        val hostFragment = fragmentWeakRef?.get() as Fragment?
        if (hostFragment != null && !hostFragment.isAdded) return

        // A checked cast: if callers pass a success whose data is not a CustomerStateResponse,
        // this throws ClassCastException.
        val customerState = resource.data as CustomerStateResponse
        val module = customerState.response?.data
        val stepName = module?.state
        // Every field is read null-safely. A missing module name becomes "Unknown", which reaches
        // the else branch under WAITING_FOR_INPUT when the step is that one.
        val moduleName = module?.module?.name ?: "Unknown"
        val workflowStatus = module?.atrWorkflowModuleStatus
        val journeyType = module?.customerJourneyType

        // The dialog closes for interrupted states and for every ALLOWED step except PROCESSING,
        // where the follow-up keeps it showing. Example: ALLOWED with WAITING_FOR_INPUT dismisses;
        // ALLOWED with PROCESSING leaves it up.
        if ((workflowStatus == "ATTR_SERVER_INTERRUPTED" || (workflowStatus == "ALLOWED" && stepName != "PROCESSING"))) {
            actionDispatcher?.dismissDialog()
        }
        // This check comes after the dismiss, so an invalid callback still closes the dialog but
        // nothing navigates. A null callback does not block routing.
        if (safeCallback != null && !safeCallback.isValid()) {
            return
        }
        // Statuses other than ALLOWED and ATTR_SERVER_INTERRUPTED do nothing beyond the dismiss
        // step above.
        if (workflowStatus == "ALLOWED") {
            // The journey type is saved on every ALLOWED response, defaulting to "DEFAULT". The
            // create-customer case later forwards the same value.
            val customerJourneyType = module?.customerJourneyType ?: "DEFAULT"
            val eligibleToReapply = module?.isEligibleToReapply

            val keyStore = PreferenceStore(context)
            keyStore.putString("customerJourneyType", customerJourneyType)

            // Checked before the step switch, so TERMINATED with WORK_FLOW_EXPIRED never reaches
            // the TERMINATED branch below.
            if (stepName == "TERMINATED" && moduleName == "WORK_FLOW_EXPIRED") {
                actionDispatcher?.dismissDialog()

                // Showing a DialogFragment after state is saved throws IllegalStateException.
                // Below STARTED the dialog is skipped, but the method still returns.
                val isStarted = context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

                if (isStarted) {
                    // The dialog's button calls onRetry with the caller's tag.
                    val retryFunction: () -> Unit = {
                        safeCallback?.onRetry(tag)
                    }
                    val dialog = OtpSuccessDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("attemptsLeft", 1)
                        putString("message", "Your journey is expired, you can initiate a new journey")
                        putString("messageTitle", "Journey Expired")
                        putInt("currentAttempt", 1)
                    }
                    dialog.onRetryClick = retryFunction
                    dialog.show(context.supportFragmentManager, "OtpSuccessDialog")
                }
                return
            }

            // Under ALLOWED, any step name not listed here falls through with no action.
            when (stepName) {
                "PROCESSING" -> {
                    // The polling step navigates nowhere. The coroutine runs in the fragment's
                    // lifecycleScope when there is a fragment, otherwise the activity's, so it is
                    // cancelled when that owner is destroyed.
                    val targetContext = contextWeakRef.get() as FragmentActivity? ?: return
                    val targetFragment = fragmentWeakRef?.get() as Fragment?
                    val coroutineScope = (targetFragment ?: targetContext).lifecycleScope
                    val callbackWeakRef = WeakReference(targetFragment ?: targetContext)

                    // The follow-up is left to LifecycleDelayedAction. It gets the delay, the
                    // weakly held owner, the tag, and the callback wrapped in
                    // LifecycleCallbackCoroutine with a null second argument.
                    coroutineScope.launch(
                        block = LifecycleDelayedAction(
                            delayInMilliseconds,
                            callbackWeakRef,
                            tag,
                            LifecycleCallbackCoroutine(safeCallback, null)
                        )
                    )
                }

                "WAITING_FOR_ERROR_RECOVERY" -> {
                    // Also bails out while the activity is finishing, since a dialog shown now
                    // would be torn down at once.
                    val safeContext = contextWeakRef.get() as FragmentActivity?
                    if (safeContext == null || safeContext.isFinishing || safeContext.isDestroyed) return

                    val responseMessage: String? =
                        customerState.response?.data?.module?.error?.message

                    // Without an error message from the server, nothing is shown and the step ends
                    // with no feedback.
                    if (responseMessage != null) {
                        val isStarted = safeContext.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        if (isStarted) {
                            // The title comes from resources and the body is the server's message.
                            val messageText = safeContext.getString(R.string.oops_something_went_wrong)
                            val errorDialog = OtpErrorDialog()
                            errorDialog.arguments = Bundle().apply {
                                // attemptsLeft and currentAttempt are fixed at 4 and 1 here, not
                                // counts taken from the response.
                                putInt("attemptsLeft", 4)
                                putString("message", responseMessage)
                                putString("messageTitle", messageText)
                                putInt("currentAttempt", 1)
                            }
                            // Retry goes through ErrorCallbackInvoker, which gets the callback,
                            // the tag and the module name.
                            errorDialog.onRetryClick = ErrorCallbackInvoker(
                                safeCallback,
                                tag,
                                moduleName
                            )
                            errorDialog.show(safeContext.supportFragmentManager, "OtpErrorDialog")
                        }
                    }
                }

                "WAITING_FOR_INPUT" -> {
                    // Each case follows one pattern. With no fragment, it launches
                    // LoanStepsActivity with a redirection key and payload, then calls onLoading.
                    // With a fragment, it swaps in the step's screen unless the fragment is
                    // detached or already that screen, so repeated polls do not stack duplicates.
                    val targetContext = contextWeakRef.get() as FragmentActivity? ?: return
                    if (targetContext.isDestroyed) return

                    val targetFragment = fragmentWeakRef?.get() as Fragment?
                    when (moduleName) {
                        "digilocker-redirect" -> {
                            // The redirect URL may be null. Step index 2 of showStepFragment is
                            // shared with init-okyc, told apart by the third argument.
                            val redirecLink = module?.module?.data?.redirectUrl
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "digilocker-redirect", redirecLink)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is DigiLockerFragment) return
                                // If the host is not a LoanStepsActivity, nothing happens.
                                val activity = targetContext as? LoanStepsActivity ?: return
                                activity.showStepFragment(2, redirecLink, "digilocker-redirect")
                            }
                        }

                        "aadhaar-details-display" -> {
                            // The module data is serialized whole. Gson turns null into the string
                            // "null", so a payload is always attached.
                            val aadhaarData = Gson().toJson(module?.module?.data)
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "aadhaar-details-display", aadhaarData)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is AadhaarVerificationFragment) return
                                val bundle = Bundle().apply {
                                    putString("kyc_data", aadhaarData)
                                }
                                // Replaces R.id.fragmentContainer in the parent manager and adds
                                // to the back stack, so Back returns to the previous step. This
                                // fragment-replace pattern repeats in the cases below.
                                targetFragment.parentFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.fragmentContainer,
                                        AadhaarVerificationFragment().apply { arguments = bundle })
                                    .addToBackStack(null)
                                    .commit()
                            }
                        }

                        "init-okyc" -> {
                            // The captcha image string is passed through unchanged as the payload.
                            val captchaBase64 =
                                module?.module?.data?.captcha?.image
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "init-okyc", captchaBase64)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is AadhaarOtpFragment) return
                                val activity = targetContext as? LoanStepsActivity ?: return
                                activity.showStepFragment(2, captchaBase64, "init-okyc")
                            }
                        }

                        "authenticate-okyc" -> {
                            // No payload: the screen needs nothing from the response.
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "authenticate-okyc", null)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is AadhaarOtpFragment2) return
                                targetFragment.parentFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.fragmentContainer,
                                        AadhaarOtpFragment2()
                                    )
                                    .addToBackStack(null)
                                    .commit()
                            }
                        }

                        "confirm-pan" -> {
                            // The fragment path also marks the screen as opened from a fragment
                            // through the redirect_from_fragment argument.
                            val panDetailsData =
                                Gson().toJson(module?.module?.data)
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "confirm-pan", panDetailsData)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is PanDetailsFragment) return
                                val bundle = Bundle().apply {
                                    putString("kyc_data", panDetailsData)
                                    putString("redirect_from_fragment", "fragment")
                                }
                                targetFragment.parentFragmentManager
                                    .beginTransaction()
                                    .replace(
                                        R.id.fragmentContainer,
                                        PanDetailsFragment().apply { arguments = bundle })
                                    .addToBackStack(null)
                                    .commit()
                            }
                        }

                        "fetch-pan" -> {
                            // From PermissionActivity this step opens the eligibility check
                            // instead of the loan steps flow.
                            if (targetContext is PermissionActivity) {
                                targetContext.startActivity(
                                    Intent(
                                        targetContext,
                                        ActivityEligibilityCheck::class.java
                                    )
                                )
                                safeCallback?.onLoading()
                                return
                            }
                            if (targetFragment == null) {
                                // The literal "invalid" is sent as the payload, not response data.
                                openLoanSteps(targetContext, "fetch-pan", "invalid")
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is PanVerificationFragment) return
                                targetFragment.parentFragmentManager.beginTransaction()
                                    .replace(
                                        R.id.fragmentContainer,
                                        PanVerificationFragment()
                                    )
                                    .addToBackStack(null)
                                    .commit()
                            }
                        }

                        "personal-details" -> {
                            // Coming from SelfieFragment, a success dialog is shown first and its
                            // button moves to step 4. From any other fragment, step 4 opens
                            // directly.
                            if (targetFragment == null) {
                                openLoanSteps(targetContext, "personal-details", null)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is PersonalDetailsFragment) return
                                // This dialog is shown without the STARTED check the other dialogs
                                // use.
                                if (targetFragment is SelfieFragment) {
                                    val message =
                                        targetContext.resources.getString(R.string.selfie)
                                    val title =
                                        targetContext.resources.getString(R.string.selfie_verified)
                                    val actionFunction: () -> Unit = {
                                        (targetContext as? LoanStepsActivity)?.showStepFragment(4)
                                    }
                                    val dialog = OtpSuccessDialog()
                                    dialog.arguments = Bundle().apply {
                                        putInt("attemptsLeft", 4)
                                        putString("message", message)
                                        putString("messageTitle", title)
                                        putInt("currentAttempt", 1)
                                    }
                                    dialog.onRetryClick = actionFunction
                                    dialog.show(targetContext.supportFragmentManager, "OtpSuccessDialog")
                                } else {
                                    val activity = targetContext as? LoanStepsActivity ?: return
                                    activity.showStepFragment(4)
                                }
                            }
                        }

                        "selfie" -> {
                            // Both paths send the photo value from the response. The fragment path
                            // opens step index 3.
                            if (targetFragment == null) {
                                val photoUri =
                                    module?.module?.data?.photo
                                openLoanSteps(targetContext, "selfie", photoUri)
                                safeCallback?.onLoading()
                            } else {
                                if (!targetFragment.isAdded || targetFragment is SelfieFragment) return
                                val activity = targetContext as? LoanStepsActivity ?: return
                                val photoUri = module?.module?.data?.photo
                                activity.showStepFragment(3, photoUri)
                            }
                        }

                        "capture-bank-details" -> {
                            // A null or empty list opens manual bank entry. A non-empty list is
                            // stored in the shared bankAccounts field, not in the intent, and
                            // ActivityBankList opens.
                            val bankDetails =
                                module?.module?.data?.bankAccounts
                            if (bankDetails == null || bankDetails.isEmpty()) {
                                // Each launch is skipped when the target screen is already on top,
                                // so repeated polls do not open copies.
                                if (targetContext is ActivityBankAccountDetails) return
                                targetContext.startActivity(
                                    Intent(
                                        targetContext,
                                        ActivityBankAccountDetails::class.java
                                    )
                                )
                                safeCallback?.onLoading()
                                return
                            }
                            if (bankDetails.isNotEmpty()) {
                                if (targetContext is ActivityBankList) return
                                // Nothing here clears this field, so it keeps the last list until
                                // the next non-empty response replaces it.
                                bankAccounts = bankDetails
                                targetContext.startActivity(
                                    Intent(
                                        targetContext,
                                        ActivityBankList::class.java
                                    )
                                )
                                safeCallback?.onLoading()
                                return
                            }
                        }

                        "loan-offer-display" -> {
                            // Skipped when already on the offer screen. Otherwise the serialized
                            // module data travels under "data".
                            if (targetContext is ActivityLoanSelecter) return
                            val intent =
                                Intent(targetContext, ActivityLoanSelecter::class.java)
                            val dataBundle: String? =
                                Gson().toJson(
                                    if (module != null) {
                                        module.module?.data
                                    } else {
                                        null
                                    }
                                )
                            if (dataBundle != null) {
                                intent.putExtra("data", dataBundle)
                            }
                            targetContext.startActivity(intent)
                            safeCallback?.onLoading()
                        }

                        "documents-upload" -> {
                            // From the bank-details form this opens the verification screen.
                            // Everywhere else it opens the loan agreement screen. Both carry the
                            // serialized module data.
                            val dataBundle: String? =
                                Gson().toJson(
                                    if (module != null) {
                                        module.module?.data
                                    } else {
                                        null
                                    }
                                )
                            if (targetContext is ActivityBankAccountDetails) {
                                val intent =
                                    Intent(targetContext, ActivityAccountVerified::class.java)
                                if (dataBundle != null) {
                                    // The bank name, account number and IFSC are read trimmed from
                                    // the form at navigation time, so they reflect what the user
                                    // typed, not the response.
                                    intent.putExtra("data", dataBundle)
                                    intent.putExtra(
                                        "bank_name",
                                        (targetContext.binding.etAccountHolderBank as AutoCompleteTextView).text.toString()
                                            .trim()
                                    )
                                    intent.putExtra(
                                        "account_number",
                                        (targetContext.binding.etAccountNumber as EditText).text.toString()
                                            .trim()
                                    )
                                    intent.putExtra(
                                        "ifsc",
                                        (targetContext.binding.etIFSC as EditText).text.toString()
                                            .trim()
                                    )
                                }
                                targetContext.startActivity(intent)
                                safeCallback?.onLoading()
                            } else {
                                // Skipped if the agreement screen is already showing.
                                if (targetContext is LoanAggrementActivity) return
                                targetContext.startActivity(
                                    Intent(
                                        targetContext,
                                        LoanAggrementActivity::class.java
                                    ).putExtra("data", dataBundle)
                                )
                                safeCallback?.onLoading()
                            }
                        }

                        "external-ckyc-linkage" -> {
                            // No payload; the screen is only started if it is not already the
                            // current one.
                            if (targetContext is ActivityCKYC) return
                            targetContext.startActivity(
                                Intent(
                                    targetContext,
                                    ActivityCKYC::class.java
                                )
                            )
                            safeCallback?.onLoading()
                        }

                        "create-customer" -> {
                            // Forwards the journey type saved above, which defaults to "DEFAULT"
                            // when the response has none.
                            if (targetContext is ActivityWelcome) return

                            val intent = Intent(targetContext, ActivityWelcome::class.java)
                                .putExtra(
                                    "customerJourneyType",
                                    customerJourneyType // Pass the current journey type
                                )

                            targetContext.startActivity(intent)

                            safeCallback?.onLoading()
                        }

                        "external-bre0" -> {
                            // Already on PermissionActivity, it calls submitLocation instead of
                            // relaunching, and onLoading is not called on that path.
                            if (targetContext is PermissionActivity) {
                                targetContext.submitLocation()
                                return
                            }
                            targetContext.startActivity(
                                Intent(
                                    targetContext,
                                    PermissionActivity::class.java
                                )
                            )
                            safeCallback?.onLoading()
                        }

                        "external-fund-transfer" -> {
                            // Opens the final disbursal screen with loan_status set to "process".
                            if (targetContext is ActivityFinalDisbursal) return
                            val intent =
                                Intent(targetContext, ActivityFinalDisbursal::class.java)
                            intent.putExtra("loan_status", "process")
                            targetContext.startActivity(intent)
                            safeCallback?.onLoading()
                        }

                        "vkyc-redirect" -> {
                            // The redirect URL goes in as vkyc_url even when it is null.
                            val vkycLink = module?.module?.data?.redirectUrl
                            if (targetContext is ActivityVideoKyc) return
                            val intent =
                                Intent(targetContext, ActivityVideoKyc::class.java)
                            intent.putExtra("vkyc_url", vkycLink)
                            targetContext.startActivity(intent)
                            safeCallback?.onLoading()
                        }

                        "vkyc-waiting-gratification" -> {
                            // No payload; the status screen is started only if it is not already
                            // the current one.
                            if (targetContext is ActivityVkycStatus) return
                            targetContext.startActivity(
                                Intent(
                                    targetContext,
                                    ActivityVkycStatus::class.java
                                )
                            )
                            safeCallback?.onLoading()
                        }

                        else -> {
                            // An unknown module name only shows a toast with that name. No
                            // callback method is called, so the caller's loading state is left as
                            // it was.
                            val message = "Unhandled Step: $moduleName"
                            Toast.makeText(targetContext, message, Toast.LENGTH_SHORT).show()
                        }

                    }
                }

                "TERMINATED" -> {
                    // Outcomes are checked in this order: MARKED_FOR_CLOSURE, CLOSED, ACTIVE, then
                    // reapply eligibility, then rejection. Example: any other module name with
                    // isEligibleToReapply true opens ActivityWelcome; with false or null it opens
                    // ActivityLoanRejection.
                    val responseMessage =
                        (resource.data as CustomerStateResponse).responseMessage
                    val targetContext = contextWeakRef.get() as FragmentActivity? ?: return
                    if (targetContext.isDestroyed) return

                    if (moduleName == "MARKED_FOR_CLOSURE") {
                        if (targetContext is ActivityMarkForClosure) return
                        val intent =
                            Intent(targetContext, ActivityMarkForClosure::class.java).apply {
                                // The response-level message, not the module error, is shown on
                                // the closure screen.
                                putExtra("mark_for_closure_message", responseMessage)
                            }
                        targetContext.startActivity(intent)
                        safeCallback?.onLoading()
                        return
                    }

                    if (moduleName == "CLOSED") {
                        val message = targetContext.resources.getString(R.string.loan_closed_desc)
                        val title = targetContext.resources.getString(R.string.loan_closed)
                        // The closed-loan dialog's button calls onRetry with the tag.
                        val actionFunction: () -> Unit = {
                            safeCallback?.onRetry(tag)
                        }

                        val dialog = OtpSuccessDialog()
                        dialog.arguments = Bundle().apply {
                            putInt("attemptsLeft", 4)
                            putString("message", message)
                            putString("messageTitle", title)
                            putInt("currentAttempt", 1)
                        }
                        dialog.onRetryClick = actionFunction
                        dialog.show(targetContext.supportFragmentManager, "OtpSuccessDialog")
                        return
                    }

                    if (moduleName == "ACTIVE") {
                        // Arriving from final disbursal opens the disbursal screen. From anywhere
                        // else, an active loan opens repayment.
                        if (targetContext is ActivityFinalDisbursal) {
                            targetContext.startActivity(
                                Intent(
                                    targetContext,
                                    ActivityAccountDisbursal::class.java
                                )
                            )
                            safeCallback?.onLoading()
                            return
                        }
                        if (targetContext is ActivityRepayment) return
                        targetContext.startActivity(
                            Intent(
                                targetContext,
                                ActivityRepayment::class.java
                            )
                        )
                        safeCallback?.onLoading()
                        return
                    }

                    // Only an explicit true counts. Null from a missing module falls through to
                    // rejection.
                    if (eligibleToReapply == true) {
                        if (targetContext is ActivityWelcome) return
                        targetContext.startActivity(
                            Intent(
                                targetContext,
                                ActivityWelcome::class.java
                            ).putExtra("isEligibleToReapply", true)
                        )
                        safeCallback?.onLoading()
                        return
                    }

                    if (targetContext is ActivityLoanRejection) return
                    targetContext.startActivity(
                        Intent(
                            targetContext,
                            ActivityLoanRejection::class.java
                        )
                    )
                    safeCallback?.onLoading()
                    return
                }
            }
        } else if (workflowStatus == "ATTR_SERVER_INTERRUPTED") {

            // An interrupted server state always opens the technical-issue screen, whatever the
            // step name.
            context.startActivity(
                Intent(context, ActivityTechnicalIssue::class.java)
            )
            safeCallback?.onLoading()
        }
    }

    /**
     * Starts LoanStepsActivity with the step key under "redirection". The payload goes under
     * "data" only when it is non-null.
     */
    fun openLoanSteps(
        context: FragmentActivity,
        redirection: String,
        data: String?
    ) {
        // A destroyed activity cannot start another activity safely, so the call does nothing.
        if (context.isDestroyed) return
        val intent = Intent(context, LoanStepsActivity::class.java)
        intent.putExtra("redirection", redirection)
        if (data != null) {
            intent.putExtra("data", data)
        }
        context.startActivity(intent)
    }

    /**
     * Only the first place each item's text appears is styled and made clickable. Example:
     * fullText "Read Terms and Terms" with item "Terms" spans characters 5 to 10 only.
     */
    fun setClickableText(textView: TextView, fullText: String, clickableItems: List<ClickableItem>) {
        val spannableString = SpannableString(fullText)

        for (item in clickableItems) {
            val startIndex = fullText.indexOf(item.text)
            // Text that is not found is skipped. Empty item text matches at 0 and gives a
            // zero-width span.
            if (startIndex == -1) continue
            val endIndex = startIndex + item.text.length

            // Underline and color
            spannableString.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(item.color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // ClickableItemSpan gets the whole item. Clicks reach it only because the movement
            // method below is LinkMovementMethod.
            val clickableSpan = ClickableItemSpan(item)
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the colored background Android draws behind a pressed
        // link.
        textView.highlightColor = Color.TRANSPARENT
    }
}
