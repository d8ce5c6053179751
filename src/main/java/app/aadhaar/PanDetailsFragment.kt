/*
 * Shows the PAN details passed in as JSON KYC data and lets the user confirm or deny them through
 * ConfirmPANViewModel. onCreate reads the auth token and parses the arguments, onCreateView looks
 * up the required views and builds the binding, and onViewCreated fills the text fields, attaches
 * the two PanActionClickListener instances and observes three view-model streams with
 * PanStateObserver. Hilt injection runs once on attach through a FragmentComponentManager, whose
 * context wrapper also backs getContext and the layout inflater. The binding exists only between
 * onCreateView and onDestroyView, and the click listeners dereference it with !!.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.camera.ConfigHolder
import app.component.ComponentManagerHolder
import app.dispatch.ActionDispatcher
import app.streams.FileStreams
import app.hilt.HiltSupport
import app.storage.PreferenceStore
import app.views.ViewLookup
import com.google.crypto.tink.internal.t_2
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.ConfirmPanRequest
import com.torlano.models.KYCData
import com.torlano.ui.LoanStepsActivity
import com.torlano.utils.AppUtils
import com.torlano.viewmodel.ConfirmPANViewModel
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Implements ComponentManagerHolder so Hilt reaches this fragment's component through
 * generatedComponent.
 */
class PanDetailsFragment : Fragment(), ComponentManagerHolder {
    /**
     * Parsed from the kyc_data argument in onCreate; when it is null, onViewCreated leaves the
     * detail fields and pan untouched.
     */
    var kycData: KYCData? = null


    /**
     * Read from preferences in onCreate; submitPanStatus sends nothing while it is null.
     */
    var authToken: String? = null
    /**
     * Shown PAN, or N/A when the KYC data has none; it stays null if there is no KYC data, and it
     * is sent with every ConfirmPanRequest.
     */
    var pan: String? = null

    /**
     * Delay handed to StateNavigator with each result; PanStateObserver overwrites it from a
     * successful CustomerStateResponse, falling back to 3000 ms.
     */
    var timeoutMillis = 3000L


    /**
     * Created in onCreate, shown by the click listeners before submitting, and dismissed in
     * onDestroyView.
     */
    lateinit var loadingDialog: ActionDispatcher


    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully published manager
     * from any thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Casts the value read from viewModelLazy on each access.
     */
    val viewModel: ConfirmPANViewModel
        get() = viewModelLazy.getValue() as ConfirmPANViewModel

    /**
     * Guards both onAttach overloads so the component is requested only once per fragment
     * instance.
     */
    var injected = false

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through !!, so reads
     * outside that window throw.
     */
    var binding: t_2? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? LoanStepsActivity)?.setTitleText(getString(R.string.verify_your_details))
        (activity as? LoanStepsActivity)?.setBackButtonVisible("pan", true)

        // The lambda parameter named pan is the KYCData object; the fragment's pan property is
        // reached through this@PanDetailsFragment.
        kycData?.let { pan ->
            binding!!.apply {
                // Null name parts are dropped before joining, so first A, middle null and last B
                // shows "A B".
                val (n, m, l) = listOf(pan.firstName, pan.middleName, pan.lastName)
                (e_2 as TextView).text = listOfNotNull(n, m, l).joinToString(" ")
                (d as TextView).text = pan.gender ?: "N/A"
                // Stores the unmasked PAN for the request while the view shows only the masked
                // form.
                this@PanDetailsFragment.pan = pan.pan ?: "N/A"

                (f as TextView).text = AppUtils.maskAccountNumber(pan.pan ?: "N/A")
                (c as TextView).text = pan.dob ?: "N/A"
            }
        }


        // Action 0 of PanStateObserver handles state results, action 1 error-message updates and
        // action 2 the confirm response; tying them to viewLifecycleOwner stops delivery once the
        // view is destroyed.
        viewModel.getGetStateResponse().observe(
            viewLifecycleOwner,
            FunctionObserver(3, PanStateObserver(this, 0))
        )

        viewModel.getUpdateErrorMessageResponse().observe(
            viewLifecycleOwner,
            FunctionObserver(3, PanStateObserver(this, 1))
        )

        viewModel.getConfirmPANResponse().observe(
            viewLifecycleOwner,
            FunctionObserver(3, PanStateObserver(this, 2))
        )

        (binding!!.a as Button).setOnClickListener(
            PanActionClickListener(this, 0)
        )

        (binding!!.b as TextView).setOnClickListener(
            PanActionClickListener(this, 1)
        )


    }

    /**
     * Builds a ConfirmPanRequest from the current pan and the given status; the reply comes back
     * through the confirmPAN observer.
     */
    fun submitPanStatus(status: String) {
        if (authToken == null) {
            Toast.makeText(context, "Authentication token missing", Toast.LENGTH_SHORT).show()
            return
        }

        val request = ConfirmPanRequest().apply {
            pan = this@PanDetailsFragment.pan
            this.status = status
        }
        // The null check above is what lets the !! hold here.
        viewModel.confirmPAN(authToken!!, request)
    }

    /**
     * Clones the inflater into the Hilt context wrapper so views inflated by this fragment use
     * that wrapper as their context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    /**
     * The outer check skips the lock once the manager exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    override fun generatedComponent(): Any {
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
     * Per-instance lock used only by generatedComponent.
     */
    val componentLock = Any()

    /**
     * Built once by ensureComponentContext and returned by getContext in place of the host
     * context.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Taken from FileStreams.isGetContextFixDisabled; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    var contextInjected = false

    /**
     * Returns null only when the fragment has no host context and contextInjected is false;
     * otherwise it returns the wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    /**
     * Passes the default factory through HiltSupport.wrapFactory before any view model is created.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltSupport.wrapFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper only the first time; later calls keep it even if the host changes, which
     * is why onAttach(Activity) checks the activity.
     */
    fun ensureComponentContext() {
        if (componentContext == null) {
            val context: Context? = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
            contextInjected = FileStreams.isGetContextFixDisabled(super.getContext())

        }
    }

    /**
     * The component is fetched once and cast to ProcessingAction; the cast result is discarded.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as ProcessingAction
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails when the fragment is attached to an activity other than the one its wrapper was
        // built for, because the wrapper is never rebuilt.
        HiltSupport.checkPrecondition(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as ProcessingAction
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read under the xcc-auth key; with no activity it stays null and a later submit shows the
        // missing-token toast.
        authToken = activity?.let { PreferenceStore(it).read("xcc-auth") }
        activity?.let { PreferenceStore(it).read("google_advertising_id") }
        // requireActivity throws if the fragment has no host at this point.
        loadingDialog = ActionDispatcher(requireActivity(), 1)
        // Gson parses the kyc_data JSON; a missing argument leaves kycData null.
        kycData = arguments?.getString("kyc_data")?.let {
            Gson().fromJson(it, KYCData::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, since the fragment manager adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_pan_details, container, false)
        // Each required child is looked up in turn; the first one missing is reported
        var missingId = R.id.btnContinue
        val button = ViewLookup.findChildViewById(view, R.id.btnContinue) as Button?
        if (button != null) {
            missingId = R.id.cardCkycDetails
            if ((ViewLookup.findChildViewById(view, R.id.cardCkycDetails) as CardView?) != null) {
                missingId = R.id.tvVerifyAadhar
                val verifyText = ViewLookup.findChildViewById(view, R.id.tvVerifyAadhar) as TextView?
                if (verifyText != null) {
                    missingId = R.id.txtDOB
                    val dobText = ViewLookup.findChildViewById(view, R.id.txtDOB) as TextView?
                    if (dobText != null) {
                        missingId = R.id.txtGender
                        val genderText = ViewLookup.findChildViewById(view, R.id.txtGender) as TextView?
                        if (genderText != null) {
                            missingId = R.id.txtName
                            val nameText = ViewLookup.findChildViewById(view, R.id.txtName) as TextView?
                            if (nameText != null) {
                                missingId = R.id.txtPAN
                                val panText = ViewLookup.findChildViewById(view, R.id.txtPAN) as TextView?
                                if (panText != null) {
                                    // Assumes the layout root is a ConstraintLayout; any other
                                    // root throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = t_2(root, button, verifyText, dobText, genderText, nameText, panText)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if txtGender is absent, missingId was last set to R.id.txtGender and its
        // resource name goes into the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is no longer referenced; the dialog is dismissed
        // so it does not outlive the view.
        binding = null
        loadingDialog.dismissDialog()
    }

    /**
     * Built during construction: ConfigHolder receives the view model class plus lambdas cast to
     * ViewModelStore and CreationExtras suppliers, all reading one lazy; LazyThreadSafetyMode.NONE
     * adds no synchronization, so that lazy suits single-thread access only.
     */
    val viewModelLazy = run {
        val ownerProvider = ComponentProvider(6, this)
        val provideViewModelComponentProvider =
            kotlin.lazy(kotlin.LazyThreadSafetyMode.NONE, ComponentProvider(7, ownerProvider))

        ConfigHolder(ConfirmPANViewModel::class,
            ViewModelOwnerLambda(provideViewModelComponentProvider, 6) as () -> ViewModelStore,
            androidx.compose.ui.platform.f_2(6, this, provideViewModelComponentProvider),
            ViewModelOwnerLambda(provideViewModelComponentProvider, 7) as () -> CreationExtras)
    }

}
