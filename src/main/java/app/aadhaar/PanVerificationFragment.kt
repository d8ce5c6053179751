/*
 * Hosts the PAN entry step: onCreate reads the redirection argument and the stored auth token,
 * onCreateView inflates the layout and builds a binding by hand, and onViewCreated wires the
 * view-model observers, the verify button and the PAN text watcher. Results from three view-model
 * streams are each handed to a PanVerificationObserver with its own mode. The binding is nulled in
 * onDestroyView, so code that uses binding!! must run only while the view exists. When opened with
 * redirection confirm-pan, the fragment immediately replaces itself with PanDetailsFragment.
 */
package app.aadhaar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.dispatch.ActionDispatcher
import app.flow.MobileNumberBinding
import com.torlano.R
import com.torlano.ui.LoanStepsActivity
import com.torlano.viewmodel.PanVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint
import storage.PreferenceStore
import androidx.viewbinding.ViewBindings as ViewLookup

@AndroidEntryPoint
class PanVerificationFragment : Hilt_PanVerificationFragment() {


    /**
     * Created in onCreate, which always runs before onDestroyView dismisses it, so the lateinit is
     * set by then.
     */
    lateinit var loadingDialog : ActionDispatcher
    var redirection: String? = null
    var authToken: String?=null
    val viewModel: PanVerificationViewModel by viewModels()
    var binding: MobileNumberBinding? = null
    var pollDelayMillis: Long = 3000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = ActionDispatcher(requireActivity(), 1)
        redirection = arguments?.getString("redirection")
        // Read once per fragment instance, and it may be null when nothing is stored under that
        // key.
        authToken = activity?.let { PreferenceStore(it).getString("xcc-auth") }
        activity?.let { PreferenceStore(it).getString("google_advertising_id") }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_pan_verification, container, false)

        // Look up each required child view; the first one missing is reported by name
        var missingId = R.id.btnVerifyPan
        // Each lookup first moves missingId to the view it is about to check, so the exception
        // names exactly the first absent view. imageView2 and tvPanLabel are only checked for
        // presence and are not kept in the binding.
        val button = ViewLookup.findChildViewById(rootView, R.id.btnVerifyPan) as Button?
        if (button != null) {
            missingId = R.id.cbAgreeTerms
            val checkBox = ViewLookup.findChildViewById(rootView, R.id.cbAgreeTerms) as CheckBox?
            if (checkBox != null) {
                missingId = R.id.etPanNumber
                val editText = ViewLookup.findChildViewById(rootView, R.id.etPanNumber) as EditText?
                if (editText != null) {
                    missingId = R.id.imageView2
                    if ((ViewLookup.findChildViewById(rootView, R.id.imageView2) as ImageView?) != null) {
                        missingId = R.id.tvPanLabel
                        if ((ViewLookup.findChildViewById(rootView, R.id.tvPanLabel) as TextView?) != null) {
                            binding = MobileNumberBinding(rootView as ConstraintLayout, button, checkBox, editText)
                            return binding!!.root
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog.dismissDialog()  // Dismiss loading dialog when view is destroyed
        binding = null         // Reset binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = activity
        if (context is LoanStepsActivity) {
            context.setTitleText(context.resources.getString(R.string.enter_pan_card_detail))
            context.setBackButtonVisible("", false)
        }
        activity?.let {
            val checkBoxValue = PreferenceStore(it).getStringOrDefault("ENTER_PAN", "FETCH_PAN_PERMISSION") ?: ""
            // A null preference result becomes an empty label rather than failing.
            binding!!.checkBox.text = checkBoxValue
        }
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again when it is recreated. A new PanVerificationObserver is built
        // for every emission.
        viewModel.updatePANResponse.observe(viewLifecycleOwner) { resource ->
            PanVerificationObserver(this, 0).invoke(resource)
        }
        viewModel.getStateResponse.observe(viewLifecycleOwner) { resource ->
            PanVerificationObserver(this, 1).invoke(resource)
        }
        viewModel.updateErrorMessageResponse.observe(viewLifecycleOwner) { newMessage ->
            PanVerificationObserver(this, 2).invoke(newMessage)
        }
        // Coming from confirm-pan: open the PAN details screen
        if (redirection == "confirm-pan") {
            val kycData = arguments?.getString("kyc_data")
            val bundle = Bundle().apply {
                putString("kyc_data", kycData)
                putString("redirect_from_fragment", "fragment")
            }
            val panDetailsFragment = PanDetailsFragment().apply {
                arguments = bundle
            }
            parentFragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainer, panDetailsFragment)
                addToBackStack(null)
            }.commit()
            // Cleared so that when this same instance comes back from the back stack,
            // onViewCreated runs again without repeating the redirect, since onCreate does not run
            // a second time.
            redirection = null
        }

        binding!!.button.setOnClickListener(ActionClickListener2(1, this))
        // Mode 0 makes the watcher hide the keyboard and clear focus once the PAN field reaches
        // exactly 10 characters.
        binding!!.editText.addTextChangedListener(AadhaarTextWatcher(0, this))
    }
}
