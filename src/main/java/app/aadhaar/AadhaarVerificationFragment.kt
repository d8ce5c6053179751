/*
 * Shows a user's parsed KYC details (name, masked Aadhaar number, address and photo) and wires the
 * consent and verify actions, with Hilt injection set up by hand. The context wrapper is created
 * lazily, and either onAttach overload runs injection at most once. onCreate reads the auth token
 * and the KYC JSON argument and builds the loading dialog, which must exist before onDestroyView
 * dismisses it. onCreateView checks that the required views are present and fills an
 * AadhaarBinding, which onViewCreated then populates before observing three view model streams and
 * setting click listeners.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.camera.AadhaarBinding
import app.component.ComponentManagerHolder
import app.dispatch.ActionDispatcher
import app.prefs.PreferenceStore
import app.streams.FileStreams
import app.support.HiltSupport
import app.text.StringUtils
import app.views.ViewFinder
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.KYCData
import com.torlano.ui.LoanStepsActivity
import com.torlano.utils.AppContextHolder
import com.torlano.utils.AppUtils
import com.torlano.utils.BusinessLogicException
import com.torlano.utils.ExceptionEventProcessor
import com.torlano.viewmodel.ConfirmAadharViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager
import io.sentry.Sentry

class AadhaarVerificationFragment : Fragment(), ComponentManagerHolder {

    // Internal backing fields
    private var componentContext: ContextWrapper? = null
    /**
     * Taken from FileStreams.isGetContextFixDisabled; when true, getContext keeps returning the
     * wrapper after the base context has gone instead of returning null.
     */
    private var contextInitialized = false
    /**
     * Volatile so the unlocked first read in generatedComponent sees a fully built manager
     * published by another thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Both onAttach overloads can run for one attachment, so this flag limits injection to the
     * first of them.
     */
    private var injected = false

    /**
     * Provides access to the Hilt component.
     * Implements double-checked locking for thread-safe lazy initialization.
     */
    override fun generatedComponent(): Any? {
        // The outer check skips the lock once the manager exists, and the inner check stops two
        // racing threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns the Hilt wrapper rather than the host context, so lookups through the fragment's
     * context reach the component.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInitialized) return null
        ensureComponentManager()
        return componentContext
    }

    /**
     * Wraps the default factory so that view models obtained with viewModels() can receive
     * injected dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltSupport.fragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
     * throws.
     */
    var _binding: AadhaarBinding? = null
    // UI Accessor
    val binding: AadhaarBinding get() = _binding!!
    /**
     * Gives the delegate's getter the JVM name viewModelValue, keeping it apart from the public
     * getViewModel function below.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: ConfirmAadharViewModel by viewModels()
    fun getViewModel(): ConfirmAadharViewModel = viewModel

    // --- Class-Level Variables ---
    private var kycData: KYCData? = null
    /**
     * Read from the xcc-auth preference in onCreate; it stays null when there is no activity.
     */
    var authToken: String? = null
    /**
     * Holds the unmasked number copied in onViewCreated, while the screen shows only the masked
     * form.
     */
    var aadhaarNumber: String? = null
    /**
     * lateinit: onDestroyView uses it, so onCreate must have run first or access throws.
     */
    lateinit var loadingDialog: ActionDispatcher
    var timeoutMillis: Long = 3000L

    /**
     * Creates the wrapper only once; the flag is computed once, at the same moment, from the base
     * context.
     */
    private fun ensureComponentManager() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInitialized = FileStreams.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        // The cast has no result to use; calling generatedComponent here is enough to build the
        // component during attachment.
        if (!injected) {
            injected = true
            generatedComponent() as AadhaarVerificationFragment_GeneratedInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val localContext = componentContext
        // Rejects a second attach to a different activity, because the cached wrapper would still
        // point at the old one.
        HiltSupport.checkState(
            localContext == null || FragmentComponentManager.findActivity(localContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            generatedComponent() as AadhaarVerificationFragment_GeneratedInjector
        }
    }

    /**
     * If kyc_data is absent, kycData stays null and onViewCreated leaves the detail views
     * unfilled; malformed JSON makes Gson throw here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Retrieve local session data
        authToken = activity?.let { PreferenceStore(it).getString("xcc-auth") }
        activity?.let { PreferenceStore(it).getString("google_advertising_id") }

        // 2. Extract KYC data from navigation arguments
        arguments?.getString("kyc_data")?.let { kycJson ->
            kycData = Gson().fromJson(kycJson, KYCData::class.java)
        }

        // 3. Initialize Loading Dialog
        loadingDialog = ActionDispatcher(requireActivity(), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_aadhaar_verification, container, false)

        // Builds the exception with the resource name of the missing id, which points to the
        // layout entry that is absent.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every required view has to be present in the inflated layout
        val button = ViewFinder.findChildViewById(view, R.id.btnContinue) as Button?
            ?: throw missingView(R.id.btnContinue)
        // The card and the status icon are only checked for presence; the binding does not keep
        // them.
        ViewFinder.findChildViewById(view, R.id.cardCkycDetails) as CardView?
            ?: throw missingView(R.id.cardCkycDetails)
        val checkBox = ViewFinder.findChildViewById(view, R.id.cbConsent) as CheckBox?
            ?: throw missingView(R.id.cbConsent)
        val imgProfile = ViewFinder.findChildViewById(view, R.id.imgProfile) as ImageFilterView?
            ?: throw missingView(R.id.imgProfile)
        ViewFinder.findChildViewById(view, R.id.tvCkycStatus) as ImageView?
            ?: throw missingView(R.id.tvCkycStatus)
        val tvVerifyAadhar = ViewFinder.findChildViewById(view, R.id.tvVerifyAadhar) as TextView?
            ?: throw missingView(R.id.tvVerifyAadhar)
        val txtAadharNumber = ViewFinder.findChildViewById(view, R.id.txtAAdharNumber) as TextView?
            ?: throw missingView(R.id.txtAAdharNumber)
        val txtAddress = ViewFinder.findChildViewById(view, R.id.txtAddress) as TextView?
            ?: throw missingView(R.id.txtAddress)
        val txtName = ViewFinder.findChildViewById(view, R.id.txtName) as TextView?
            ?: throw missingView(R.id.txtName)

        // Assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val viewBinding = AadhaarBinding(0)
        viewBinding.button = button
        viewBinding.checkBox = checkBox
        viewBinding.imgProfile = imgProfile
        viewBinding.tvVerifyAadhar = tvVerifyAadhar
        viewBinding.txtAadharNumber = txtAadharNumber
        viewBinding.txtAddress = txtAddress
        viewBinding.txtName = txtName
        _binding = viewBinding
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialog while the view is torn down, so it does not outlive the fragment's
        // view.
        loadingDialog.dismissDialog()
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with the Hilt wrapper so that inflated views get a component-aware
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Update Navigation Loading Step logic
        (activity as? LoanStepsActivity)?.apply {
            // Moves the host's step indicator to step 2 and sets the title, but only when the host
            // is a LoanStepsActivity.
            updateProgress(2)
            setTitleText(resources.getString(R.string.verify_your_details))
            setBackButtonVisible("", false)
        }

        // Populate Fragment with data from the parsed KYC Object
        kycData?.apply {
            (binding.txtName as TextView).text = name ?: "N/A"
            (binding.txtAadharNumber as TextView).text = AppUtils.maskAccountNumber(aadhaarNumber ?: "N/A")
            (binding.txtAddress as TextView).text = address?.completeAddress ?: "N/A"
            // A missing number is stored as the literal "N/A", so later users of aadhaarNumber
            // must treat that text as no value.
            this@AadhaarVerificationFragment.aadhaarNumber = this.aadhaarNumber ?: "N/A"

            // A null or blank photo leaves the profile image unchanged and skips decoding.
            photo?.let { base64 ->
                base64.takeUnless { StringUtils.isBlank(it) }?.let { photoBase64 ->
                    try {
                        // Base64.decode throws IllegalArgumentException on bad input;
                        // BitmapFactory returns null without throwing for bytes it cannot decode.
                        val photoBytes = Base64.decode(photoBase64, Base64.DEFAULT)
                        val photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size)
                        (binding.imgProfile as ImageFilterView).setImageBitmap(photoBitmap)
                    } catch (e: Exception) {
                        // Wraps the decode failure with localized messages that name AadharDetails
                        // and include the cause's message.
                        val exception = BusinessLogicException(
                            getString(R.string.invalid_base64, "AadharDetails", e.message),
                            getString(R.string.invalid_base64_operation),
                            e
                        )
                        // Reporting runs in its own try block so that a failure inside Sentry or
                        // the preferences cannot escape onViewCreated.
                        try {
                            val userId = PreferenceStore(AppContextHolder.appContext).getString("userId")
                            // Tags the Sentry event with the stored userId through
                            // ExceptionEventProcessor.
                            Sentry.captureException(exception, ExceptionEventProcessor(userId, exception))
                        } catch (ignored: Exception) {
                            // Failures while reporting are ignored
                        }
                    }
                }
            }
        }

        // Apply dynamic text for the consent checkbox
        activity?.let {
            (binding.checkBox as CheckBox).text =
                PreferenceStore(it).getLabel("CONFIRM_AADHAAR", "CONFIRM_AADHAAR_PERMISSION").orEmpty()
        }

        // Observers for fragment UI updates
        viewModel.initiateAadhaarViewResponse.observe(viewLifecycleOwner, FunctionObserver(2, AadharStateObserver(this, 0)))
        // Each observer is registered against viewLifecycleOwner, so it stops when the view is
        // destroyed; each handler gets a distinct index.
        viewModel.getStateResponse.observe(viewLifecycleOwner, FunctionObserver(2, AadharStateObserver(this, 1)))
        viewModel.updateErrorMessageResponse.observe(viewLifecycleOwner, FunctionObserver(2, AadharStateObserver(this, 2)))

        // Event Listeners for Action Buttons
        (binding.button as Button).setOnClickListener(AadhaarConsentClickListener(this, 0))
        (binding.tvVerifyAadhar as TextView).setOnClickListener(AadhaarConsentClickListener(this, 1))
    }
}
