/*
 * Turns customer-state API replies into screen changes for the Aadhaar OTP fragment. Each instance
 * pairs the fragment with a kind number, and invoke runs in that fragment's scope. Kinds 0 and 1
 * receive an ApiResult directly, and any other kind first unwraps one from a SingleUseValue. A
 * successful reply is sorted by its state and module name into one of these outcomes: closing the
 * activity for a rejection or a technical issue, a delayed loading dialog, the OKYC step, the
 * verification fragment, or an error dialog whose retry reports the module through the view model.
 * Most branches share two pieces of fragment state: the progress dialog found under the tag
 * "ProgressDialogFragment", and the delayed runnable that cancelDelayedRunnable stops.
 */
package app.aadhaar

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.ProgressDialogFragment
import com.torlano.utils.SingleUseValue
import com.torlano.utils.showProgressDialog
import nd.ResultCallback
import com.google.android.material.snackbar.Snackbar

/**
 * The kind is fixed per instance and chooses the branch in invoke: 0 and 1 expect p1 to be an
 * ApiResult, and every other value expects a SingleUseValue. Several instances can share one
 * fragment, as the kind-1 branch shows when it hands work to a kind-0 instance.
 */
class CustomerStateHandler2(
    val fragment: AadhaarOtpFragment2,
    val kind: Int,
) : ResultCallback {
    /**
     * Casts p1 with no type check beforehand, so a null or mismatched argument throws before any
     * UI work is done. Each path ends by returning Unit, including the early return in the
     * SingleUseValue branch.
     */
    override fun invoke(p1: Any?): Any? {
        // Inside this block, unqualified calls resolve on the fragment. These include
        // parentFragmentManager, startActivity, binding, authToken, getViewModel, navigateToOkyc
        // and the delayed-runnable helpers, and `this` refers to the fragment.
        with(fragment) {
            when (kind) {
                0 -> {
                    // This is a hard cast, so a null or non-ApiResult p1 throws here instead of
                    // being ignored.
                    val result = p1 as ApiResult<*>
                    when (result) {
                        is EmptyInstance -> {
                            // EmptyInstance raises the progress dialog. Later branches remove it
                            // by looking it up under the tag "ProgressDialogFragment".
                            parentFragmentManager.showProgressDialog()
                        }
                        is ApiSuccess<*> -> {
                            // This is a hard cast as well, so a success whose data is null or of
                            // another type throws.
                            val response = result.data as CustomerStateResponse
                            // Each safe-call chain gives null as soon as any level is missing. A
                            // missing module name becomes "", which matches no module branch; in
                            // this kind it falls to the "Unhandled Step: " snackbar.
                            val updatedState = response.response?.data?.state
                            val moduleName = response.response?.data?.module?.name ?: ""
                            val atrWorkflowModuleStatus = response.response?.data?.atrWorkflowModuleStatus
                            // Only "ALLOWED" leads into state handling, and
                            // "ATTR_SERVER_INTERRUPTED" leads to the technical-issue screen. Any
                            // other value, including null, runs nothing, so the progress dialog is
                            // left as it was.
                            if(atrWorkflowModuleStatus == "ALLOWED") {
                                // A null state after an allowed status produces no action at all.
                                if (updatedState != null) {
                                    when (updatedState) {
                                        "TERMINATED" -> {
                                            // Unlike the other states, TERMINATED leaves the flow.
                                            // The dialog cleanup runs first so that nothing is
                                            // still pending on a fragment whose activity is about
                                            // to finish.
                                            cancelDelayedRunnable()
                                            (
                                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                    ProgressDialogFragment
                                            )?.dismissAllowingStateLoss()
                                            // The rejection screen is started before this activity
                                            // finishes, so this activity does not remain on the
                                            // back stack beneath it.
                                            startActivity(
                                                Intent(requireActivity(), ActivityLoanRejection::class.java),
                                            )
                                            // requireActivity throws IllegalStateException if the
                                            // fragment is no longer attached when the reply
                                            // arrives.
                                            requireActivity().finish()
                                        }
                                        "PROCESSING" -> showLoadingDialogDelayed()
                                        "WAITING_FOR_INPUT" -> {
                                            (
                                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                    ProgressDialogFragment
                                                )?.dismissAllowingStateLoss()
                                            // The same cleanup runs for every WAITING_FOR_INPUT
                                            // reply, whatever the module. For the
                                            // "authenticate-okyc" module, this cleanup is the only
                                            // visible effect.
                                            cancelDelayedRunnable()
                                            // The module name picks the next step. "init-okyc"
                                            // opens OKYC with a captcha, "aadhaar-details-display"
                                            // shows the KYC data, and any other name, including
                                            // "", shows a snackbar.
                                            when (moduleName) {
                                                "init-okyc" -> {
                                                    val captchaUrl =
                                                        response.response
                                                            ?.data
                                                            ?.module
                                                            ?.data
                                                            ?.captcha
                                                            ?.image
                                                    // captchaUrl is null when any level from data down
                                                    // to image is missing, and it is passed on
                                                    // unchanged.
                                                    navigateToOkyc(captchaUrl)
                                                }
                                                "authenticate-okyc" -> {
                                                }
                                                "aadhaar-details-display" -> {
                                                    // Gson serialises a null module data as the text
                                                    // "null", so kyc_data is always present in the
                                                    // bundle, even when the reply carries no data.
                                                    val bundle =
                                                        Bundle().apply {
                                                            // Convert the 'data' part of the current response to JSON
                                                            val kycJson =
                                                                Gson().toJson(response.response?.data?.module?.data)
                                                            putString("kyc_data", kycJson)
                                                        }

                                                    // The verification fragment replaces this one in
                                                    // R.id.fragmentContainer. Because of
                                                    // addToBackStack(null), pressing back pops it and
                                                    // restores this fragment. A plain commit throws if
                                                    // it runs after the fragment manager has saved its
                                                    // state.
                                                    parentFragmentManager
                                                        .beginTransaction()
                                                        .replace(R.id.fragmentContainer, AadhaarVerificationFragment().apply { arguments = bundle })
                                                        .addToBackStack(null)
                                                        .commit()
                                                }
                                                else -> {
                                                    // binding!! throws if the fragment's binding is null
                                                    // at the moment this reply arrives.
                                                    Snackbar.make(binding!!.root, "Unhandled Step: $moduleName", Snackbar.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                        "WAITING_FOR_ERROR_RECOVERY" -> {
                                            (
                                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                    ProgressDialogFragment
                                                )?.dismissAllowingStateLoss()
                                            // The cleanup happens before the message is checked.
                                            // If the message is null, the loading UI is removed
                                            // and no dialog replaces it.
                                            cancelDelayedRunnable()
                                            // Only the module's error message is read. A
                                            // WAITING_FOR_ERROR_RECOVERY reply without one shows
                                            // nothing.
                                            val message = response.response?.data?.module?.error?.message
                                            message?.let {
                                                val activity = requireActivity()
                                                // The title comes from a string resource, while the
                                                // body is the message text from the server.
                                                val messageTitle = resources.getString(R.string.oops_something_went_wrong)
                                                val dialog = ErrorDialogFragment()
                                                dialog.arguments =
                                                    Bundle().apply {
                                                        // These values are constant, so every display of
                                                        // this dialog starts with attemptsLeft 4 and
                                                        // currentAttempt 1, regardless of earlier retries.
                                                        putInt("attemptsLeft", 4)
                                                        putString("message", it)
                                                        putString("messageTitle", messageTitle)
                                                        putInt("currentAttempt", 1)
                                                    }
                                                // Retry reports the failed module; the reply comes
                                                // back through kind 1.
                                                dialog.onRetryClick = {
                                                    getViewModel().updateErrorMessage(authToken, moduleName)
                                                }
                                                // The dialog is attached to the activity's fragment
                                                // manager rather than parentFragmentManager, under
                                                // the tag "OtpErrorDialog". moduleName is captured
                                                // for the retry at the moment the dialog is created.
                                                dialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                                            }
                                        }
                                    }
                                }
                            }
                            else if(atrWorkflowModuleStatus == "ATTR_SERVER_INTERRUPTED"){
                                // This branch skips the state check and the progress-dialog
                                // dismissal. It opens the technical-issue screen and closes the
                                // current activity.
                                startActivity(
                                    Intent(requireContext(), ActivityTechnicalIssue::class.java),
                                )
                                requireActivity().finish()
                            }
                        }

                        is ApiError -> {
                            (
                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                    ProgressDialogFragment
                                )?.dismissAllowingStateLoss()
                            // A null response message falls back to "Unknown Error", so the
                            // snackbar always has text.
                            val message = result.responseMessage ?: "Unknown Error"
                            Snackbar.make(binding!!.root, message, Snackbar.LENGTH_SHORT).show()
                        }
                    }
                }
                // Same flow as kind 0, except that unknown module names cause no action here. A
                // "WAITING_FOR_ERROR_RECOVERY" state is handed to kind 0, which shows the error
                // dialog with its retry.
                1 -> {
                    // This cast behaves like the one in kind 0 and throws on a null or
                    // non-ApiResult argument.
                    val result = p1 as ApiResult<*>
                    when (result) {
                        is EmptyInstance -> {
                            parentFragmentManager.showProgressDialog()
                        }
                        is ApiSuccess<*> -> {
                            // As in kind 0, this throws if the success data is null or is not a
                            // CustomerStateResponse.
                            val response = result.data as CustomerStateResponse
                            val updatedState = response.response?.data?.state
                            val moduleName = response.response?.data?.module?.name ?: ""
                            val atrWorkflowModuleStatus = response.response?.data?.atrWorkflowModuleStatus
                            // The gate is the same as in kind 0: only "ALLOWED" and
                            // "ATTR_SERVER_INTERRUPTED" lead to any action.
                            if(atrWorkflowModuleStatus == "ALLOWED") {
                                if (updatedState != null) {
                                    // For WAITING_FOR_ERROR_RECOVERY, a new kind-0 instance is
                                    // built for the same fragment and given the same p1. Kind 0
                                    // reads the same ALLOWED status and recovery state, reaches
                                    // its error-dialog branch, and its retry brings the next reply
                                    // back here.
                                    when (updatedState) {
                                        "TERMINATED" -> {
                                            (
                                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                    ProgressDialogFragment
                                                )?.dismissAllowingStateLoss()
                                            // In this kind, the progress dialog is dismissed
                                            // before the runnable is cancelled; kind 0 performs
                                            // the same two steps in the opposite order.
                                            cancelDelayedRunnable()
                                            startActivity(
                                                Intent(requireActivity(), ActivityLoanRejection::class.java),
                                            )
                                            // requireActivity throws IllegalStateException if the
                                            // fragment has already been detached.
                                            requireActivity().finish()
                                        }
                                        "PROCESSING" -> showLoadingDialogDelayed()
                                        "WAITING_FOR_ERROR_RECOVERY" -> CustomerStateHandler2(this, 0).invoke(p1)
                                        "WAITING_FOR_INPUT" -> {
                                            (
                                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                    ProgressDialogFragment
                                                )?.dismissAllowingStateLoss()
                                            // As in kind 0, the cleanup runs before the module is
                                            // inspected. Here, a module name that matches no
                                            // branch leaves the screen with no loading UI and no
                                            // message.
                                            cancelDelayedRunnable()
                                            when (moduleName) {
                                                "init-okyc" -> {
                                                    val captchaUrl =
                                                        response.response
                                                            ?.data
                                                            ?.module
                                                            ?.data
                                                            ?.captcha
                                                            ?.image
                                                    // The captcha image may be null and is forwarded to
                                                    // navigateToOkyc unchanged.
                                                    navigateToOkyc(captchaUrl)
                                                }

                                                "authenticate-okyc" -> {
                                                }

                                                "aadhaar-details-display" -> {
                                                    val bundle =
                                                        Bundle().apply {
                                                            val kycJson =
                                                                Gson().toJson(response.response?.data?.module?.data)
                                                            // If the module data is null, kycJson is the text
                                                            // "null" here as well.
                                                            putString("kyc_data", kycJson)
                                                        }

                                                    // This is the same back-stackable replace as in kind
                                                    // 0, and it is subject to the same rule that a plain
                                                    // commit throws after the state is saved.
                                                    parentFragmentManager
                                                        .beginTransaction()
                                                        .replace(R.id.fragmentContainer, AadhaarVerificationFragment().apply { arguments = bundle })
                                                        .addToBackStack(null)
                                                        .commit()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else if(atrWorkflowModuleStatus == "ATTR_SERVER_INTERRUPTED"){
                                // The technical-issue screen opens whatever the state is, and the
                                // progress dialog is not dismissed first.
                                startActivity(
                                    Intent(requireContext(), ActivityTechnicalIssue::class.java),
                                )
                                requireActivity().finish()
                            }
                        }

                        is ApiError -> {
                            (
                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                    ProgressDialogFragment
                                )?.dismissAllowingStateLoss()
                            // A missing response message is replaced with "Unknown Error" before
                            // it is shown.
                            val message = result.responseMessage ?: "Unknown Error"
                            // binding!! throws if the binding is null when the error reply
                            // arrives.
                            Snackbar.make(binding!!.root, message, Snackbar.LENGTH_SHORT).show()                    }
                    }
                }
                else -> {
                    // take() unwraps the value held by the SingleUseValue. If it yields null,
                    // invoke returns at once without doing any UI work. A non-null value of
                    // another type makes the cast throw.
                    val result =
                        (p1 as SingleUseValue<*>).take() as ApiResult<*>? ?: return Unit

                    // Unlike kinds 0 and 1, EmptyInstance is ignored here, so this kind never
                    // raises the progress dialog itself.
                    when (result) {
                        is EmptyInstance -> {
                        }
                        is ApiSuccess<*> -> {
                            // This cast throws if the success data is null or has another type.
                            val response = result.data as CustomerStateResponse
                            val updatedState = response.response?.data?.state
                            val moduleName = response.response?.data?.module?.name ?: ""
                            // This kind never reads atrWorkflowModuleStatus, so the state alone
                            // decides, and the technical-issue screen cannot be reached from here.
                            if (updatedState != null) {
                                when (updatedState) {
                                    "TERMINATED" -> {
                                        // As in kind 0, the runnable is cancelled before the
                                        // dialog is dismissed, and only then does the rejection
                                        // screen replace this activity.
                                        cancelDelayedRunnable()
                                        (
                                            parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                ProgressDialogFragment
                                            )?.dismissAllowingStateLoss()
                                        startActivity(
                                            Intent(requireActivity(), ActivityLoanRejection::class.java),
                                        )
                                        // Finishing after startActivity keeps the rejection screen
                                        // as the only screen left from this flow.
                                        requireActivity().finish()
                                    }
                                    "PROCESSING" -> showLoadingDialogDelayed()
                                    "WAITING_FOR_INPUT" -> {
                                        (
                                            parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                ProgressDialogFragment
                                            )?.dismissAllowingStateLoss()
                                        // The runnable is cancelled on every WAITING_FOR_INPUT
                                        // reply, even when the module name matches no branch
                                        // below.
                                        cancelDelayedRunnable()
                                        // As in kinds 0 and 1, the delayed runnable is
                                        // cancelled before this step navigates.
                                        when (moduleName) {
                                            "init-okyc" -> {
                                                // The chain gives null if any level is missing, and
                                                // that null is passed to navigateToOkyc as it is.
                                                val captchaUrl =
                                                    response.response?.data?.module?.data?.captcha?.image
                                                // This is the same OKYC hand-off as in kinds 0 and
                                                // 1.
                                                navigateToOkyc(captchaUrl)
                                            }
                                            "authenticate-okyc" -> {
                                            }
                                            "aadhaar-details-display" -> {
                                                // A null module data is serialised as the text
                                                // "null" rather than leaving kyc_data out.
                                                val bundle =
                                                    Bundle().apply {
                                                        // Convert the 'data' part of the current response to JSON
                                                        val kycJson =
                                                            Gson().toJson(response.response?.data?.module?.data)
                                                        putString("kyc_data", kycJson)
                                                    }

                                                // The transaction is back-stackable, so pressing
                                                // back from the verification fragment returns here.
                                                parentFragmentManager
                                                    .beginTransaction()
                                                    .replace(R.id.fragmentContainer, AadhaarVerificationFragment().apply { arguments = bundle })
                                                    .addToBackStack(null)
                                                    .commit()
                                            }
                                        }
                                    }

                                    "WAITING_FOR_ERROR_RECOVERY" -> {
                                        // The order matches kind 0: cancel the runnable, dismiss
                                        // the dialog, then show the error dialog only if a message
                                        // exists.
                                        cancelDelayedRunnable()
                                        (
                                            parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                                ProgressDialogFragment
                                            )?.dismissAllowingStateLoss()
                                        // If the module error carries no message, no dialog
                                        // appears, even though the loading UI has already been
                                        // removed.
                                        val message = response.response?.data?.module?.error?.message
                                        message?.let {
                                            val activity = requireActivity()
                                            val messageTitle = resources.getString(R.string.oops_something_went_wrong)
                                            val dialog = ErrorDialogFragment()
                                            dialog.arguments =
                                                Bundle().apply {
                                                    // These are the same fixed values that kind 0 uses,
                                                    // so the dialog always opens with attemptsLeft 4 and
                                                    // currentAttempt 1.
                                                    putInt("attemptsLeft", 4)
                                                    putString("message", it)
                                                    putString("messageTitle", messageTitle)
                                                    putInt("currentAttempt", 1)
                                                }
                                            // Retry reports the failed module, as in kind 0.
                                            dialog.onRetryClick = {
                                                getViewModel().updateErrorMessage(authToken, moduleName)
                                            }
                                            // The dialog goes on the activity's fragment manager
                                            // under "OtpErrorDialog", as in kind 0.
                                            dialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                                        }
                                    }
                                }
                            }
                        }
                        is ApiError -> {
                            (
                                parentFragmentManager.findFragmentByTag("ProgressDialogFragment") as?
                                    ProgressDialogFragment
                                )?.dismissAllowingStateLoss()
                            // The error fallback is the same, but this kind reports errors with a
                            // long Toast rather than a Snackbar. That means it does not depend on
                            // binding, although requireContext still throws if the fragment is
                            // detached.
                            val message = result.responseMessage ?: "Unknown Error"
                            Toast.makeText(
                                requireContext(),
                                message,
                                Toast.LENGTH_LONG,
                            ).show()
                        }
                    }
                }
            }
        }
        // The callback's result value is always Unit, so callers receive nothing from it beyond
        // the side effects above.
        return Unit
    }
}
