package app.aadhaar

import ai.syvevia.faceclient.utils.GlobalData
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dispatch.ActionDispatcher
import com.torlano.R
import com.torlano.databinding.FragmentSelfieBinding
import com.torlano.models.LivenessResponse
import com.torlano.ui.LoanStepsActivity
import com.torlano.viewmodel.SelfieViewModel
import dagger.hilt.android.AndroidEntryPoint
import prefs.PreferenceStore
import java.io.ByteArrayOutputStream

/**
 * KYC step 3 (module selfie), hosted by LoanStepsActivity. Take selfie (ActionClickListener 0)
 * starts the face-liveness capture once the consent box is ticked; FaceCaptureResultHandler
 * matches the capture against the Aadhaar photo passed in as captcha_base64, and
 * SelfieStateObserver sends the score and follows the next state.
 */
@AndroidEntryPoint
class SelfieFragment : Hilt_SelfieFragment() {

    companion object {
        /** JPEG at quality 90, Base64 without line breaks. */
        @JvmStatic
        fun encodeBitmapToBase64(bitmap: Bitmap): String {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
        }

        /**
         * Shows the hint for the first check the capture failed, in the order
         * FaceCaptureResultHandler tests them; a missing result counts as not live.
         */
        @JvmStatic
        fun showSelfieError(fragment: SelfieFragment, apiResponse: LivenessResponse.ApiResponse?) {
            val binding = fragment.binding ?: return
            val message = when {
                apiResponse?.isLive != true -> R.string.selfie_error_not_live
                apiResponse.eyeClosed == true -> R.string.selfie_error_eyes_closed
                apiResponse.hasMask == true -> R.string.selfie_error_mask
                apiResponse.isLowLightImage == true -> R.string.selfie_error_low_light
                apiResponse.multipleFaceDetected == true -> R.string.selfie_error_multiple_faces
                apiResponse.isFaceAligned != true -> R.string.selfie_error_not_aligned
                apiResponse.isPersonImageBlurry == true -> R.string.selfie_error_blurry
                apiResponse.personImageCorrectlyIdentified != true -> R.string.selfie_error_not_identified
                else -> R.string.selfie_error_occluded
            }
            binding.txtSelfieError.text = fragment.getString(message)
            binding.txtSelfieError.visibility = View.VISIBLE
        }
    }

    /** Set from onCreateView to onDestroyView. */
    var _binding: FragmentSelfieBinding? = null

    val binding: FragmentSelfieBinding?
        get() = _binding

    val viewModel: SelfieViewModel by viewModels()

    var authToken: String? = null

    lateinit var loadingDialog: ActionDispatcher

    /**
     * Delay before a PROCESSING state is asked for again; state replies replace it with the
     * module's timeout.
     */
    var delayMillis = 3000L

    /**
     * Backoff of the retries that RoleDispatcher (type 17) makes: doubled per retry up to a
     * minute, back to 3000 ms on an error.
     */
    var retryDelayMillis = 3000L

    /** Base64 Aadhaar photo that the selfie is matched against. */
    private var aadhaarPhoto: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = ActionDispatcher(requireActivity(), 1)
        authToken = activity?.let { PreferenceStore(it).getString("xcc-auth") }
        aadhaarPhoto = arguments?.getString("captcha_base64")
        // The liveness SDK's client credentials; DTFaceActivity.start refuses to run before this.
        GlobalData.getInstance().init(getString(R.string.face_client_id), getString(R.string.face_client_secret))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentSelfieBinding.inflate(inflater, container, false)
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? LoanStepsActivity)?.let {
            it.setTitleText(it.resources.getString(R.string.selfie_step_title))
            it.setBackButtonVisible("", false)
        }

        // The match and score replies are observed by SelfieStateObserver once a capture passes;
        // a retry from an error dialog reports the error, whose reply leads on from here.
        val onErrorReport = SelfieStateObserver(this, 0)
        viewModel.updateErrorMessageResponse.observe(viewLifecycleOwner) { onErrorReport(it) }

        binding!!.button.setOnClickListener(ActionClickListener(0, this, aadhaarPhoto ?: ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog.dismissDialog()
        _binding = null
    }
}
