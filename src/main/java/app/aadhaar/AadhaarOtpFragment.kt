/*
 * Runs the Aadhaar number and captcha step of a server-driven KYC workflow: it shows a captcha
 * decoded from Base64, wires input and click listeners, and reacts to workflow states returned by
 * the view model. The init reply and later state replies feed into handlers built with this
 * fragment, and onStateChanged sorts each result by module status, state and module name. A
 * PROCESSING state re-fetches state through a handler runnable that pollInProgress guards. Other
 * states cancel that poll, dismiss the dialog tagged "ProgressDialogFragment", and then move to
 * the next fragment, redraw the captcha, offer a retry, or leave for another activity.
 */
package app.aadhaar

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.torlano.R
import com.torlano.databinding.FragmentAadhaarBinding
import com.torlano.models.CustomerStateResponse
import com.torlano.ui.ActivityLoanRejection
import com.torlano.ui.ActivityTechnicalIssue
import com.torlano.ui.LoanStepsActivity
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.ErrorDialogFragment
import com.torlano.utils.AppLog
import com.torlano.utils.ExceptionEventProcessor
import com.torlano.utils.ProgressDialogFragment
import com.torlano.viewmodel.AadharInitiateViewModel
import dagger.hilt.android.AndroidEntryPoint
import io.sentry.Sentry
import app.network.ApiError
import app.network.EmptyInstance as ApiLoading
import app.network.ApiResult
import app.network.ApiSuccess
import storage.PreferenceStore

@AndroidEntryPoint
class AadhaarOtpFragment : Hilt_AadhaarOtpFragment() {
    val viewModel by viewModels<AadharInitiateViewModel>()
    private var _binding: FragmentAadhaarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared _binding.
     */
    val binding get() = _binding!!

    /**
     * Read once in onCreate and passed to every view model call; it stays null if no activity is
     * attached at that point.
     */
    var authToken: String? = null
    /**
     * Holds the last posted poll so cancelPoll can remove it if it has not run yet.
     */
    var pollRunnable: Runnable? = null
    /**
     * The no-argument Handler binds to the looper of the creating thread, so poll runnables run on
     * that thread's queue.
     */
    val handler = Handler()
    /**
     * Guards against posting a second fetch runnable while one is already pending; the runnable
     * itself, when it runs, and cancelPoll reset it.
     */
    var pollInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is read here rather than in onViewCreated, so it survives view recreation
        // without another read.
        authToken = activity?.let { PreferenceStore(it).get("xcc-auth") }
        activity?.let { PreferenceStore(it).get("google_advertising_id") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentAadhaarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as? LoanStepsActivity)?.updateProgress(2)
        (activity as? LoanStepsActivity)?.setTitleText(resources.getString(R.string.enter_aadhaar_number))
        (activity as? LoanStepsActivity)?.setBackButtonVisible("", false)

        // With no "captcha_base64" argument, the image keeps whatever the layout shows.
        val base64Captcha = arguments?.getString("captcha_base64")
        if (base64Captcha != null) {
            try {
                // A malformed Base64 string makes decode throw and lands in the catch. Bytes that
                // are not an image make decodeByteArray return null instead, which clears the
                // image without any error.
                val imageBytes = Base64.decode(base64Captcha, Base64.DEFAULT)
                val decodedBitmap = BitmapFactory.decodeByteArray(
                    imageBytes, 0, imageBytes.size
                )
                binding.ivCaptchaCode.setImageBitmap(decodedBitmap)
            } catch (e: Exception) {
                // The failure is only reported; setup continues, so the listeners and observers
                // below are still attached.
                val exception = BusinessLogicException(
                    getString(R.string.invalid_base64, "AadhaarOTPGeneration.captcha", e.message),
                    getString(R.string.invalid_base64_operation),
                    e
                )
                // Reporting is wrapped so that a failure reading preferences or sending to Sentry
                // cannot abort view setup.
                try {
                    val userId = PreferenceStore(AppLog.appContext).get("userId")
                    Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
                } catch (ignored: Exception) {
                    // Failures while reporting are ignored
                }
            }
        }
        // Index 0 is used for the Aadhaar number field and index 1 for the captcha field.
        binding.etAadharNumber.addTextChangedListener(InputLengthWatcher(this, 0))
        binding.etCaptchaInput.addTextChangedListener(InputLengthWatcher(this, 1))


        // The same listener with index 0 is reused by the retry path in onStateChanged.
        binding.btnContinue.setOnClickListener(AadhaarClickListener(this, 0))

        // The init-kyc reply comes once (SingleUseValue) and is itself a workflow state.
        viewModel.initiateAadhaarResponse.observe(viewLifecycleOwner, FunctionObserver(0, CustomerStateHandler(this, 0)))

        // State fetches, whether polled or requested after an error report, arrive here.
        viewModel.getStateResponse.observe(viewLifecycleOwner, FunctionObserver(0, CustomerStateHandler(this, 1)))

        // After a failed module is reported, a visible captcha means the user is still on the
        // captcha step, so a fresh captcha is requested; otherwise the workflow state is fetched
        // again.
        viewModel.updateErrorMessageResponse.observe(viewLifecycleOwner) { result ->
            if (result is ApiSuccess<*>) {
                if (binding.ivCaptchaCode.isVisible) {
                    viewModel.getRefereshcaptcha(authToken)
                } else {
                    viewModel.getState(authToken)
                }
            } else if (result is ApiError) {
                showError(result.responseMessage ?: "Unknown Error")
            }
        }

        // The progress dialog is dismissed first, whatever the result.
        viewModel.updateRefreshCaptchaResponse.observe(viewLifecycleOwner) { result ->
            val progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment")
                    as? ProgressDialogFragment
            progressDialog?.dismissAllowingStateLoss()
            if (result is ApiSuccess<*>) {
                // The poll is cancelled so that a pending state fetch does not race the redrawn
                // captcha.
                cancelPoll()
                // This assumes the success payload is a CustomerStateResponse.
                val stateResponse = result.data as CustomerStateResponse
                val data = stateResponse.response?.data
                val module = data?.module
                val captcha = module?.data?.captcha
                try {
                    // If any link in the null-safe chain is missing, decode receives null and
                    // throws, so the case ends in the catch and is reported.
                    val refreshedCaptcha = captcha?.image
                    val imageBytes = Base64.decode(refreshedCaptcha, Base64.DEFAULT)
                    val decodedBitmap = BitmapFactory.decodeByteArray(
                        imageBytes, 0, imageBytes.size
                    )
                    binding.ivCaptchaCode.setImageBitmap(decodedBitmap)
                } catch (e: Exception) {
                    val exception = BusinessLogicException(
                        getString(R.string.captcha_decode_error, e.message),
                        getString(R.string.invalid_base64_operation),
                        e
                    )
                    try {
                        val userId = PreferenceStore(AppLog.appContext).get("userId")
                        Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
                    } catch (ignored: Exception) {
                        // Failures while reporting are ignored
                    }
                }
            } else if (result is ApiError) {
                showError(result.responseMessage ?: "Unknown Error")
            }
        }

        binding.ivCaptchaRefresh.setOnClickListener(AadhaarClickListener(this, 1))
    }

    /**
     * Loading results are ignored. Success results act only when the module status is "ALLOWED" or
     * "ATTR_SERVER_INTERRUPTED".
     */
    fun onStateChanged(result: ApiResult<*>) {
        when (result) {
            is ApiLoading -> {}

            is ApiSuccess -> {
                val stateResponse = result.data as CustomerStateResponse
                val state = stateResponse.response?.data?.state
                val moduleName = stateResponse.response?.data?.module?.name ?: ""
                val moduleStatus = stateResponse.response?.data?.atrWorkflowModuleStatus
                if (moduleStatus == "ALLOWED") {
                    // States not listed here fall through with no action.
                    when (state) {
                        "TERMINATED" -> {
                            // Polling stops before leaving, and finish removes this screen so back
                            // cannot return to it.
                            cancelPoll()
                            val progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment")
                                    as? ProgressDialogFragment
                            progressDialog?.dismissAllowingStateLoss()
                            startActivity(Intent(requireActivity(), ActivityLoanRejection::class.java))
                            requireActivity().finish()
                        }

                        "PROCESSING" -> {
                            // Keep polling the workflow state until it leaves processing
                            if (!pollInProgress) {
                                // The flag is set before posting, so a second PROCESSING reply
                                // arriving before the runnable runs does not queue a duplicate
                                // fetch.
                                pollInProgress = true
                                pollRunnable = Runnable {
                                    // Clearing the flag inside the runnable lets the next
                                    // PROCESSING reply schedule again. Because post has no delay,
                                    // the loop is PROCESSING, post, getState, PROCESSING, and so
                                    // on, until another state arrives.
                                    pollInProgress = false
                                    viewModel.getState(authToken)
                                }
                                handler.post(pollRunnable!!)
                            }
                        }

                        "WAITING_FOR_INPUT" -> {
                            val progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment")
                                    as? ProgressDialogFragment
                            progressDialog?.dismissAllowingStateLoss()
                            cancelPoll()
                            // "authenticate-okyc" moves on to the next fragment, and "init-okyc"
                            // redraws the captcha sent with the state. For any other module name,
                            // polling simply stops.
                            if (moduleName == "authenticate-okyc") {
                                showNextStep()
                            } else if (moduleName == "init-okyc") {
                                try {
                                    val base64Captcha = stateResponse.response?.data?.module?.data?.captcha?.image
                                    val imageBytes = Base64.decode(base64Captcha, Base64.DEFAULT)
                                    val decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                                    binding.ivCaptchaCode.setImageBitmap(decodedBitmap)
                                } catch (e: Exception) {
                                    val exception = BusinessLogicException(
                                        getString(R.string.captcha_decode_error, e.message),
                                        getString(R.string.invalid_base64_operation),
                                        e
                                    )
                                    try {
                                        val userId = PreferenceStore(AppLog.appContext).get("userId")
                                        Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
                                    } catch (ignored: Exception) {
                                        // Failures while reporting are ignored
                                    }
                                }
                            }
                        }

                        "WAITING_FOR_ERROR_RECOVERY" -> {
                            cancelPoll()
                            val progressDialog = parentFragmentManager.findFragmentByTag(
                                "ProgressDialogFragment"
                            ) as? ProgressDialogFragment
                            progressDialog?.dismissAllowingStateLoss()
                            // When the module carries no error message, no dialog is shown and the
                            // step only stops polling.
                            val error = stateResponse.response?.data?.module?.error?.message
                            error?.let { message ->
                                val activity = requireActivity()
                                val messageTitle =
                                    resources.getString(R.string.oops_something_went_wrong)
                                // The Boolean argument is ignored. The retry reports the failed
                                // module, and init re-sends the current field values.
                                val onRetry = object : Function1<Boolean, Unit> {
                                    override fun invoke(retry: Boolean) {
                                        if (moduleName == "authenticate-okyc") {
                                            // The progress dialog is shown before reporting the
                                            // module. The updateErrorMessageResponse observer then
                                            // decides between a captcha refresh and a state fetch.
                                            ProgressDialogFragment().show(
                                                parentFragmentManager,
                                                "ProgressDialogFragment"
                                            )
                                            viewModel.updateErrorMessage(authToken, moduleName)
                                        } else {
                                            // The listener checks the fields and shows the progress dialog.
                                            AadhaarClickListener(this@AadhaarOtpFragment, 0).onClick(null)
                                        }
                                    }
                                }
                                val errorDialog = ErrorDialogFragment()
                                val arguments = Bundle()
                                // These counts are fixed: every error dialog gets 4 attempts left
                                // and attempt 1.
                                arguments.putInt("attemptsLeft", 4)
                                arguments.putString("message", message)
                                arguments.putString("messageTitle", messageTitle)
                                arguments.putInt("currentAttempt", 1)
                                errorDialog.arguments = arguments
                                errorDialog.onRetryClick = onRetry
                                // The dialog goes on the activity's fragment manager, not the
                                // parent one used for the progress dialog.
                                errorDialog.show(activity.supportFragmentManager, "OtpErrorDialog")
                            }
                        }
                    }
                } else {
                    // Only this status leaves the screen; any other non-"ALLOWED" status is
                    // ignored.
                    if (moduleStatus == "ATTR_SERVER_INTERRUPTED") {
                        startActivity(
                            Intent(
                                requireContext(),
                                ActivityTechnicalIssue::class.java
                            )
                        )
                        requireActivity().finish()
                    }
                }
            }

            is ApiError -> {
                val progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment")
                        as? ProgressDialogFragment
                progressDialog?.dismissAllowingStateLoss()
                showError(result.responseMessage ?: "Unknown Error")
            }
        }
    }

    fun showNextStep() {
        parentFragmentManager.beginTransaction().apply {
            // The new fragment replaces this one in the container, which destroys this view and
            // runs onDestroyView.
            replace(R.id.fragmentContainer, AadhaarOtpFragment2())
            // Adding to the back stack lets back return to this fragment.
            addToBackStack(null)
            commit()
        }
    }

    fun showError(message: String) {
        // This needs a live view, because binding throws once the view has been destroyed.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared and any pending poll is cancelled, so no state fetch is started
        // after the view is gone.
        _binding = null
        val progressDialog = parentFragmentManager.findFragmentByTag("ProgressDialogFragment")
                as? ProgressDialogFragment
        progressDialog?.dismissAllowingStateLoss()
        cancelPoll()
    }

    /**
     * Removing a runnable that has already run is a no-op. Resetting the flag lets a later
     * PROCESSING reply start polling again.
     */
    fun cancelPoll() {
        // Cancel any pending polling callbacks and reset flag
        pollRunnable?.let { handler.removeCallbacks(it) }
        pollInProgress = false
    }
}
