/*
 * Acts as a function object that takes observer payloads and passes them on to an
 * AadhaarOtpFragment, with the mode chosen at construction deciding how each payload is unwrapped.
 * Modes 0 and 1, and any other value except 2, hand an ApiResult to fragment.onStateChanged; mode
 * 0 first takes it out of a SingleUseValue. Mode 2 handles the result itself. An EmptyInstance
 * shows a progress dialog, an ApiSuccess is read for its state and module status, and an ApiError
 * closes the dialog and shows a message. Polling state lives on the fragment in pollInProgress,
 * pollRunnable and handler, and cancelPoll ends it.
 */
package app.aadhaar

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import app.network.EmptyInstance
import com.torlano.R
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import com.torlano.utils.ProgressDialogFragment
import com.torlano.utils.SingleUseValue
import io.sentry.Sentry
import prefs.PreferenceStore

/**
 * Implementing (Any?) -> Any lets an instance stand wherever a lambda of that type is expected.
 * The caller must pair each mode with its matching payload type, because every branch casts p1,
 * and a mismatch throws ClassCastException.
 */
class CustomerStateHandler(
    private val fragment: AadhaarOtpFragment,
    private val mode: Int
) : (Any?) -> Any {

    // ---------------------------------------------------------
    // CENTRAL DISPATCH
    // ---------------------------------------------------------
    override operator fun invoke(p1: Any?): Any {

        when (mode) {
            0 -> {
                // A null from take() skips the call, so the fragment is notified only when the
                // wrapper yields a result.
                val event = p1 as SingleUseValue<*>
                @Suppress("UNCHECKED_CAST")
                val result = event.take() as ApiResult<CustomerStateResponse>?
                result?.let { fragment.onStateChanged(it) }
            }
            // Mode 1 behaves exactly like the else branch, where the payload itself is the result.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.onStateChanged(
                    (p1) as ApiResult<CustomerStateResponse>
                )

            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result = p1 as ApiResult<CustomerStateResponse>

                when (result) {

                    is EmptyInstance -> {
                        // EmptyInstance is treated as the loading signal, and the dialog it opens
                        // is closed by tag in the branches below.
                        AppLog.showProgressDialog(fragment.parentFragmentManager)
                    }

                    is ApiSuccess -> {
                        val response = result.data

                        val state: String? =
                            response.response?.data?.state

                        val moduleName: String =
                            response.response?.data?.module?.name.orEmpty()

                        // Only "ALLOWED" reaches the state switch, and "ATTR_SERVER_INTERRUPTED"
                        // leaves the screen. Any other value, including null, does nothing, so an
                        // open progress dialog stays up.
                        var moduleStatus: String? = null
                        moduleStatus = response.response?.data?.atrWorkflowModuleStatus

                        if (moduleStatus == "ALLOWED") {
                            // A state other than the three listed falls through with no action and
                            // schedules no further poll.
                            when (state) {
                                "PROCESSING" -> {
                                    // The flag stops a second PROCESSING result that arrives
                                    // before the posted runnable runs from queuing another
                                    // request. The runnable clears the flag before calling
                                    // getState, so the next PROCESSING response can schedule the
                                    // following poll. post adds no delay, so polls run back to
                                    // back, one per response.
                                    if (!fragment.pollInProgress) {
                                        fragment.pollInProgress = true
                                        fragment.pollRunnable = Runnable {
                                            fragment.pollInProgress = false
                                            fragment.viewModel.getState(fragment.authToken)
                                        }.also {
                                            fragment.handler.post(it)
                                        }
                                    }
                                }

                                "WAITING_FOR_INPUT" -> {
                                    // Only a dialog added under this tag is closed, and nothing
                                    // happens if none is found. dismissAllowingStateLoss avoids
                                    // the exception a plain dismiss throws after the fragment
                                    // state is saved.
                                    fragment.parentFragmentManager
                                        .findFragmentByTag("ProgressDialogFragment")
                                        ?.let { it as? ProgressDialogFragment }
                                        ?.dismissAllowingStateLoss()

                                    if (moduleName == "init-okyc") {
                                        try {
                                            val base64 = result.data
                                                .response
                                                ?.data
                                                ?.module
                                                ?.data
                                                ?.captcha
                                                ?.image

                                            // With Base64.DEFAULT, malformed input throws
                                            // IllegalArgumentException, which the catch below
                                            // handles, and the image view is then left as it was.
                                            val imageBytes = Base64.decode(
                                                base64,
                                                Base64.DEFAULT
                                            )

                                            val bitmap =
                                                BitmapFactory.decodeByteArray(
                                                    imageBytes,
                                                    0,
                                                    imageBytes.size
                                                )

                                            fragment.binding.ivCaptchaCode
                                                .setImageBitmap(bitmap)

                                        } catch (ex: Exception) {
                                            val errorMessage = fragment.getString(R.string.captcha_decode_error)
                                            val errorMessage2 = fragment.getString(R.string.invalid_base64_operation)
                                            // The two localized messages and the original cause
                                            // are wrapped together for reporting. The inner try
                                            // keeps a failure while reading the user id or sending
                                            // to Sentry from escaping invoke.
                                            val exception = BusinessLogicException(
                                                errorMessage,
                                                errorMessage2,
                                                ex)
                                            try {
                                                val userId = PreferenceStore(AppLog.appContext).getString("userId")
                                                Sentry.captureException(
                                                    exception,
                                                    ExceptionEventProcessor(userId, exception)
                                                )
                                            } catch (reportError: Exception) {
                                                // Failures while reporting are ignored
                                            }
                                        }

                                    } else if (moduleName == "authenticate-okyc") {
                                        // For this module, a WAITING_FOR_INPUT state moves the
                                        // fragment on instead of showing a captcha.
                                        fragment.showNextStep()

                                    }

                                    // Runs for every WAITING_FOR_INPUT whatever the module name,
                                    // so polling stops once input is expected.
                                    fragment.cancelPoll()
                                }

                                "TERMINATED" -> {
                                    fragment.parentFragmentManager
                                        .findFragmentByTag("ProgressDialogFragment")
                                        ?.let { it as? ProgressDialogFragment }
                                        ?.dismissAllowingStateLoss()

                                    fragment.cancelPoll()

                                    // Polling is cancelled before leaving. Finishing the activity
                                    // after starting the rejection screen keeps Back from
                                    // returning to this flow.
                                    val intent = Intent(
                                        fragment.requireActivity(),
                                        ActivityLoanRejection::class.java
                                    )
                                    fragment.startActivity(intent)
                                    fragment.requireActivity().finish()
                                }
                            }
                        }
                        else if(moduleStatus == "ATTR_SERVER_INTERRUPTED") {
                            // This path goes straight to the technical issue screen and finishes
                            // the current activity.
                            val intent = Intent(fragment.requireContext(), ActivityTechnicalIssue::class.java)
                            fragment.startActivity(intent)
                            fragment.requireActivity().finish()
                        }
                    }

                    is ApiError -> {

                        fragment.parentFragmentManager
                            .findFragmentByTag("ProgressDialogFragment")
                            ?.let { it as? ProgressDialogFragment }
                            ?.dismissAllowingStateLoss()

                        // "Unknown Error" is shown when the error carries no responseMessage.
                        fragment.showError(result.responseMessage ?: "Unknown Error")
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                fragment.onStateChanged(
                    (p1) as ApiResult<CustomerStateResponse>
                )
            }
        }
        // Unit satisfies the Any return type. Callers get no information from the return value.
        return Unit
    }
}
