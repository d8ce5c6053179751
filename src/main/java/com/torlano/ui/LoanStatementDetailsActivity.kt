/*
 * Shows one loan statement's details screen. onCreate sets edge-to-edge drawing and the status bar
 * appearance, then inflates activity_loan_details and checks every required view, failing with a
 * NullPointerException that names the missing resource. After installing the layout, it reads the
 * "statement_item" and "contact_us_url" extras and the "xcc-auth" preference. It then asks the
 * view model for loan details and observes loanDetailsResponse, so results arrive through LiveData
 * rather than as a return value.
 */
package com.torlano.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.DispatchingHandler
import app.callbacks.LiveDataFunctionObserver
import app.views.ViewLookup
import com.google.android.material.card.MaterialCardView
import com.torlano.R
import com.torlano.viewmodel.LoanStatementDetailsViewModel
import app.dispatch.ActionDispatcher
import app.flow.OtpRetryAction
import insets.Api30InsetsController
import insets.Api35InsetsController
import insets.ViewHandle as FunctionAdapter2
import insets.LegacyInsetsController
import insets.ViewCompatInsets
import insets.ViewCompatStore
import java.util.WeakHashMap
import prefs.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoanStatementDetailsActivity : Hilt_LoanStatementDetailsActivity() {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Assigned in onCreate, after the view checks and before setContentView; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionDispatcher
    lateinit var loadingDialog: ActionDispatcher
    /**
     * Filled in onCreate from PreferenceStore and passed to viewModel.getLoanDetails.
     */
    var authToken: String? = null
    var contactUsUrl: String? = null
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes such as rotation.
     */
    val viewModel: LoanStatementDetailsViewModel by viewModels()

    /**
     * Ignores its View argument and just closes the activity.
     */
    fun onClickBack(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val decorAdapter = FunctionAdapter2(window.decorView)
        // Picks the controller by SDK level: 35 and above uses Api35InsetsController, 30 to 34
        // uses Api30InsetsController, and anything lower uses LegacyInsetsController. For example,
        // SDK 33 gets the Api30 variant.
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) Api35InsetsController(window, decorAdapter)
        else if (sdkInt >= 30) Api30InsetsController(window, decorAdapter)
        else LegacyInsetsController(window, decorAdapter)).setAppearanceLightStatusBars(false)

        // Look up every required view of the layout; a missing one is reported by its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_loan_details, null, false)
        // This and the similar lookups below that discard their result are presence checks only;
        // the activity keeps just txtLoanId and the container casts.
        ViewLookup.findChildViewById(rootView, R.id.btnBack) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.btnBack))
        val downloadStatementView = ViewLookup.findChildViewById(rootView, R.id.includeDownloadStatement)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.includeDownloadStatement))
        // Searches inside the included download-statement view, not the root, so the error names
        // that view's resources.
        ViewLookup.findChildViewById(downloadStatementView, R.id.menuTitle) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + downloadStatementView.resources.getResourceName(R.id.menuTitle))
        val downloadStatementCard = downloadStatementView as MaterialCardView
        val detailsInfoView = ViewLookup.findChildViewById(rootView, R.id.includeItemDeatilsInfo)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.includeItemDeatilsInfo))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtClosedDate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtClosedDate))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtDisbursalAmount) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtDisbursalAmount))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtDisbursalDate) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtDisbursalDate))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtLendingPartner) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtLendingPartner))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtLoanAmount) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtLoanAmount))
        ViewLookup.findChildViewById(detailsInfoView, R.id.txtLoanTenure) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + detailsInfoView.resources.getResourceName(R.id.txtLoanTenure))
        val detailsInfoLayout = detailsInfoView as LinearLayout
        ViewLookup.findChildViewById(rootView, R.id.loanCard) as MaterialCardView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.loanCard))
        ViewLookup.findChildViewById(rootView, R.id.loanStatus) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.loanStatus))
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        val rootLayout = rootView as ConstraintLayout
        ViewLookup.findChildViewById(rootView, R.id.topBackground)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.topBackground))
        ViewLookup.findChildViewById(rootView, R.id.tvApprovedLimitLabel) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvApprovedLimitLabel))
        val txtLoanId = ViewLookup.findChildViewById(rootView, R.id.txtLoanId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.txtLoanId))

        binding = ActionDispatcher(5, rootLayout, txtLoanId)
        // Must run before findViewById(R.id.main) below, which searches only the installed content
        // view.
        setContentView(rootLayout)

        val mainView = findViewById<View>(R.id.main)
        val insetsListener = DispatchingHandler(11)
        val viewMap: WeakHashMap<*, *> = ViewCompatStore.viewMap
        // Installs the insets listener on the view with id main.
        ViewCompatInsets.setOnApplyWindowInsetsListener(mainView, insetsListener)

        // Null when the launching Intent has no such extra; it is passed on to the view model as
        // is.
        val jsonStatement = intent.getStringExtra("statement_item")
        try {

            contactUsUrl = intent.getStringExtra("contact_us_url")

        } catch (ex: Exception) {
            // Falls back to an empty string only when reading the extra throws; a missing extra
            // still leaves null.
            contactUsUrl = ""
        }

    loadingDialog = ActionDispatcher(this, 1)
        // Read on every onCreate, so a recreated activity uses the currently stored value.
        authToken = PreferenceStore(this).getString("xcc-auth")
        // Starts the request before the observer is attached. LiveData delivers the latest value
        // to a new active observer, so a result set before observe is not lost.
        viewModel.getLoanDetails(authToken, jsonStatement);
        // Bound to this activity's lifecycle: updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        viewModel.loanDetailsResponse.observe(this, LiveDataFunctionObserver(OtpRetryAction(14, this), 0.toByte()))

    }

}
