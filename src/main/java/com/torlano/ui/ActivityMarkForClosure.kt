/*
 * Shows a loan-closure screen: it checks that every required view exists after inflating, shows
 * the closure message from the intent, and lets the user request the loan's repayment details. A
 * tap on the confirm button disables it, shows the loading dialog and calls the view model. The
 * replies come back through the LiveData observers registered in onCreate, which pass them to
 * MarkForClosureCallback with different mode numbers. The auth token read from preferences in
 * onCreate is the value that request sends, so onCreate has to finish before a tap can do anything
 * useful.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torlano.R
import com.torlano.viewmodel.MarkForClosureViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.callbacks.MarkForClosureCallback
import app.dispatch.ActionDispatcher
import io.sentry.internal.debugmeta.RoleDispatcher
import prefs.PreferenceStore

@AndroidEntryPoint
class ActivityMarkForClosure : Hilt_ActivityMarkForClosure() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    val viewModel: MarkForClosureViewModel by viewModels()

    lateinit var binding: RoleDispatcher
    lateinit var loadingDialog: ActionDispatcher

    var authToken: String? = null

    private var closureMessage: String? = null

    var delayMillis = 3000L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Inflate the layout and make sure every required view is present
        val view = layoutInflater.inflate(R.layout.activity_mark_for_closure, null, false)
        // Builds the exception for an absent view and names the id by its resource name, so a
        // layout mismatch fails as soon as the screen opens rather than at first use.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views found without keeping the result are only checked for presence; only the kept ones
        // are passed into the binding below.
        ViewBindings.findChildViewById<ImageButton>(view, R.id.btnBack)
            ?: throw missingView(R.id.btnBack)
        val confirmButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.confirmAndVerifyBank)
            ?: throw missingView(R.id.confirmAndVerifyBank)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imgPro)
            ?: throw missingView(R.id.imgPro)
        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.loanCard)
            ?: throw missingView(R.id.loanCard)
        ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieViewProcess)
            ?: throw missingView(R.id.lottieViewProcess)
        val layout = view as ConstraintLayout
        ViewBindings.findChildViewById<View>(view, R.id.topBackground)
            ?: throw missingView(R.id.topBackground)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvApprovedLimitLabel)
            ?: throw missingView(R.id.tvApprovedLimitLabel)
        val loanStatusText = ViewBindings.findChildViewById<TextView>(view, R.id.txtLoanStatus)
            ?: throw missingView(R.id.txtLoanStatus)
        ViewBindings.findChildViewById<TextView>(view, R.id.txtStatus)
            ?: throw missingView(R.id.txtStatus)

        binding = RoleDispatcher(layout, confirmButton, loanStatusText, 5)
        setContentView(layout)


        authToken = PreferenceStore(this).getString("xcc-auth")

        loadingDialog = ActionDispatcher(this, 1)

        // With edge-to-edge drawing, the content would sit under the status and navigation bars,
        // so the root gets padding equal to the bar insets. Returning the insets unchanged still
        // passes them on to child views. This has to run after setContentView, because
        // findViewById searches the content view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // A missing extra gives null rather than an exception, so the text is then set to null and
        // shows empty. The string resource is only stored in the field when the lookup or the cast
        // throws.
        try {
            closureMessage = intent.getStringExtra("mark_for_closure_message")
            (binding.X as TextView).text = closureMessage
        } catch (e: Exception) {
            closureMessage = resources.getString(R.string.loan_closure_progress)
        }


        // The error-message reply is observed with an empty body, so it has no visible effect on
        // this screen.
        viewModel.updateErrorMessageResponse.observe(this) { }

        // Workflow state replies (the state asked again on retry, and the workflow update) route
        // through StateNavigator with the module's timeout (1, 2).
        viewModel.getStateResponse.observe(this) { MarkForClosureCallback(this, 1).invoke(it) }
        viewModel.updateCustomerWorkFlowResponse.observe(this) { MarkForClosureCallback(this, 2).invoke(it) }

        // The loan status decides: ACTIVE opens repayment and finishes this screen (so Back does
        // not return here), MARKED_FOR_CLOSURE re-enables the button, CLOSED shows the closed
        // dialog.
        viewModel.getCustomerRepaymentResponse.observe(this) { MarkForClosureCallback(this, 3).invoke(it) }

        // An enabled callback with an empty body consumes Back, so the system back gesture does
        // nothing on this screen.
        onBackPressedDispatcher.addCallback(this) {

        }

    }

    /**
     * The button is disabled first so repeat taps cannot send duplicate requests while one is
     * pending. The reply arrives through the getCustomerRepaymentResponse observer registered in
     * onCreate.
     */
    fun redirectToContinue(view: View) {
        (binding.W as MaterialButton).isEnabled = false
        loadingDialog.showDialog()
        viewModel.getLoanRepaymentDetails(authToken)
    }


}
