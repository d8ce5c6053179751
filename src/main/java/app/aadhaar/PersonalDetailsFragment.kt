/*
 * Shows the personal-details step of a loan flow: a form of spinners, email and reference fields,
 * and two confirmation checkboxes. It holds the views in a binding and passes view-model responses
 * and button clicks to PersonalDetailsCallback and PersonalInfoClickListener, chosen by a numeric
 * kind. Hilt component code wraps the fragment's context and inflater and builds the component
 * lazily, once. onCreate reads the saved auth token that onViewCreated passes to the first data
 * request. onDestroyView clears the binding, so binding is usable only from onCreateView to
 * onDestroyView.
 */
package app.aadhaar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.camera.ActivityRepaymentSummaryBinding
import app.dispatch.ActionDispatcher
import com.torlano.R
import com.torlano.models.EmploymentTypeItem
import com.torlano.models.MaritalStatusItem
import com.torlano.models.MonthlyIncomeRangeItem
import com.torlano.ui.LoanStepsActivity
import com.torlano.viewmodel.PersonalDetailsViewModel
import common.FileStreams
import components.ComponentManagerHolder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import injection.InjectionHelpers
import com.google.android.material.snackbar.Snackbar as MessageBar
import prefs.PreferenceStore
import androidx.viewbinding.ViewBindings as ViewLookup

class PersonalDetailsFragment : Fragment(), ComponentManagerHolder {
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Context wrapper built once by ensureComponentManager; getContext returns it in place of the
     * host context.
     */
    var viewComponentManager: ContextWrapper? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class throws
     * outside that window.
     */
    var binding: ActivityRepaymentSummaryBinding? = null
    /**
     * Not reset by onDestroyView, so it keeps its value while the fragment instance is kept.
     */
    var isSubmitting = false
    lateinit var loadingDialog: ActionDispatcher
    var retryDelay: Long = 3000

    /**
     * These lists start empty, so code that reads them before data arrives sees no items instead
     * of null.
     */
    var maritalList: List<MaritalStatusItem> = emptyList()
    var empTypeList: List<EmploymentTypeItem> = emptyList()
    var incomeRangeList: List<MonthlyIncomeRangeItem> = emptyList()
    /**
     * Filled in onCreate from the "xcc-auth" preference and null when there is no activity;
     * onViewCreated passes it to getDummyData.
     */
    var authToken: String? = null
    /**
     * The viewModels delegate builds the model with defaultViewModelProviderFactory, which the
     * override below replaces with the injection factory.
     */
    val viewModel by viewModels<PersonalDetailsViewModel>()

    override fun getContext(): Context? {
        // Returns null only when the host context is gone and needsInjection is false; otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !needsInjection) {
            return null
        }
        ensureComponentManager()
        return viewComponentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = InjectionHelpers.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Creates the wrapper only on the first call, so it stays tied to the first host context;
     * onAttach(Activity) checks that a later attach uses the same activity.
     */
    fun ensureComponentManager() {
        if (viewComponentManager == null) {
            viewComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Evaluated once, at the same moment the wrapper is created, and read afterwards by
            // getContext.
            needsInjection = FileStreams.isGetContextFixDisabled(super.getContext())
        }
    }

    var needsInjection = false
    fun showSnackbar(message: String) {
        // -1 is Snackbar.LENGTH_SHORT; binding!! throws if this runs after onDestroyView has
        // cleared the view.
        MessageBar.make(binding!!.root, message, -1).show()
    }

    override fun onAttach(context: Context) {
        // With an activity host, androidx's onAttach(Context) calls onAttach(Activity) below, so
        // the state check and injection usually run there first and the two steps after this call
        // find nothing to do.
        super.onAttach(context)
        ensureComponentManager()
        // The injected flag is shared with onAttach(Activity), so injection runs once whichever
        // overload reaches it first.
        if (!injected) {
            injected = true
            // Hilt injection entry point; the injector has nothing to set on this fragment
            (this.generatedComponent() as SecurityPolicy).javaClass
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        var token: String? = null
        token = activity?.let { PreferenceStore(it).getString("xcc-auth") }
        authToken = token
        activity?.let { PreferenceStore(it).getString("google_advertising_id") }
        // loadingDialog is lateinit and set here; onDestroyView dismisses it, which relies on
        // onCreate having run first.
        loadingDialog = ActionDispatcher(requireActivity(), 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_personal_details, container, false)
        // Every required child is looked up in order; the first missing one is reported below
        var missingId = R.id.btnSubmitApplication
        run bind@{
            val btnSubmitApplication = ViewLookup.findChildViewById(rootView, missingId) as Button? ?: return@bind
            missingId = R.id.btnVerifyEmail
            val btnVerifyEmail = ViewLookup.findChildViewById(rootView, missingId) as Button? ?: return@bind
            missingId = R.id.cardView
            // Views that the binding does not keep, such as this card, must still be in the layout
            // or inflation fails.
            ViewLookup.findChildViewById(rootView, missingId) as CardView? ?: return@bind
            missingId = R.id.checkboxConfirm
            val checkboxConfirm = ViewLookup.findChildViewById(rootView, missingId) as CheckBox? ?: return@bind
            missingId = R.id.checkboxSecondConfirm
            val checkboxSecondConfirm = ViewLookup.findChildViewById(rootView, missingId) as CheckBox? ?: return@bind
            missingId = R.id.etEmail
            val etEmail = ViewLookup.findChildViewById(rootView, missingId) as EditText? ?: return@bind
            missingId = R.id.etReferenceMobile
            val etReferenceMobile = ViewLookup.findChildViewById(rootView, missingId) as EditText? ?: return@bind
            missingId = R.id.etReferenceMobileTwo
            ViewLookup.findChildViewById(rootView, missingId) as EditText? ?: return@bind
            missingId = R.id.etReferenceName
            val etReferenceName = ViewLookup.findChildViewById(rootView, missingId) as EditText? ?: return@bind
            missingId = R.id.etReferenceNameTwo
            ViewLookup.findChildViewById(rootView, missingId) as EditText? ?: return@bind
            missingId = R.id.layEmail
            ViewLookup.findChildViewById(rootView, missingId) as ConstraintLayout? ?: return@bind
            missingId = R.id.spinnerIncomeRange
            val spinnerIncomeRange = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.spinnerIncomeType
            val spinnerIncomeType = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.spinnerLoanPurpose
            val spinnerLoanPurpose = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.spinnerMaritalStatus
            val spinnerMaritalStatus = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.spinnerRelationWithReference
            val spinnerRelationWithReference = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.spinnerRelationWithReferenceTwo
            val spinnerRelationWithReferenceTwo = ViewLookup.findChildViewById(rootView, missingId) as Spinner? ?: return@bind
            missingId = R.id.tvEmail
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvIncomeDetails
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvIncomeType
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvLoanPurpose
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvMaritalStatus
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvMonthlyIncome
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvRefDetails
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvReferenceDetails
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvReferenceDetailsTwo
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvReferenceNumber
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvReferenceNumberTwo
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvRelationWithReference
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.tvRelationWithReferenceTwo
            ViewLookup.findChildViewById(rootView, missingId) as TextView? ?: return@bind
            missingId = R.id.underline1
            ViewLookup.findChildViewById<View>(rootView, missingId) ?: return@bind
            missingId = R.id.underline2
            ViewLookup.findChildViewById<View>(rootView, missingId) ?: return@bind
            // The layout root must be a ConstraintLayout; any other root throws ClassCastException
            // here.
            val layout = rootView as ConstraintLayout
            binding = ActivityRepaymentSummaryBinding(
                layout,
                btnSubmitApplication, btnVerifyEmail, checkboxConfirm, checkboxSecondConfirm,
                etEmail, etReferenceMobile, etReferenceName,
                spinnerIncomeRange, spinnerIncomeType, spinnerLoanPurpose,
                spinnerMaritalStatus, spinnerRelationWithReference, spinnerRelationWithReferenceTwo
            )
            // run is inline, so this returns from onCreateView itself; the throw below is reached
            // only through return@bind.
            return layout
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed before the binding is dropped, so the dialog is not left showing after its
        // view is gone.
        loadingDialog.dismissDialog()
        binding = null
    }

    /**
     * Clones the default inflater with the component context wrapper, so views inflated by this
     * fragment see that wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: android.os.Bundle?): LayoutInflater {
        val defaultInflater = super.onGetLayoutInflater(savedInstanceState)
        return defaultInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(defaultInflater, this)
        )
    }

    /**
     * Step 4 of the host's progress; the activity calls are skipped when the host is not a
     * LoanStepsActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        (activity as? LoanStepsActivity)?.updateProgress(4)
        (activity as? LoanStepsActivity)?.setTitleText(resources.getString(R.string.personal_details))
        (activity as? LoanStepsActivity)?.setBackButtonVisible("", false)
        activity?.let {
            val prefs = PreferenceStore(it)
            // The checkbox labels are replaced only when a config text exists for the key;
            // otherwise the layout's own text stays.
            prefs.getConfigText("PERSONAL_DETAILS", "LOAN_RECOVERY_PERMISSION")?.let {
                binding!!.checkboxConfirm.text = it
            }
            prefs.getConfigText("PERSONAL_DETAILS", "MINIMUM_ANNUAL_INCOME_DECLARATION")?.let {
                binding!!.checkboxSecondConfirm.text = it
            }
        }
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so callbacks that
        // touch binding never see it null. Kind 0 fills the spinners, 1 takes the email check,
        // 2 to 4 route the workflow state (see PersonalDetailsCallback).
        viewModel.initiateDummyDataResponse.observe(viewLifecycleOwner) { PersonalDetailsCallback(this, 0).invoke(it) }
        viewModel.emailStatusResponse.observe(viewLifecycleOwner) { PersonalDetailsCallback(this, 1).invoke(it) }
        viewModel.personalInfoResponse.observe(viewLifecycleOwner) { PersonalDetailsCallback(this, 2).invoke(it) }
        viewModel.getStateResponse.observe(viewLifecycleOwner) { PersonalDetailsCallback(this, 3).invoke(it) }
        viewModel.updateErrorMessageResponse.observe(viewLifecycleOwner) { PersonalDetailsCallback(this, 4).invoke(it) }
        // Sent after all five observers are registered, so whatever the model posts in reply has a
        // listener.
        viewModel.getDummyData(authToken)
        // Submit needs a verified email first (isSubmitting, set by the email check).
        binding!!.btnSubmitApplication.setOnClickListener(PersonalInfoClickListener(this, 0))
        // Both buttons share one listener class; kind 0 is submit and kind 1 is the email check.
        binding!!.btnVerifyEmail.setOnClickListener(PersonalInfoClickListener(this, 1))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val viewManager = viewComponentManager
        // Fails when the fragment is attached again to a different activity, since the context
        // wrapper from the first attach would still point at the old one.
        InjectionHelpers.checkState(
            viewManager == null || FragmentComponentManager.findActivity(viewManager) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureComponentManager()
        if (!injected) {
            injected = true
            (this.generatedComponent() as SecurityPolicy).javaClass
        }
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the manager exists, and
     * the check inside the lock stops two threads from both creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // The manager is non-null here because the branch above assigns it and nothing in this
        // class clears it.
        return componentManager!!.generatedComponent()
    }

    /**
     * Set by whichever onAttach overload runs first and never reset, so reattaching the same
     * instance does not inject again.
     */
    var injected = false
}
