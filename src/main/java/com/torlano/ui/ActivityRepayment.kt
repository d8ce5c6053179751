package com.torlano.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.torlano.R
import com.torlano.models.LoanRepaymentModel
import com.torlano.viewmodel.RepaymentDashboardViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.camera.ActivityRepaymentBinding
import delegates.PropertyKey
import app.dispatch.ActionDispatcher
import app.callbacks.RepaymentActionListener
import app.callbacks.RepaymentObserver
import androidx.camera.lifecycle.d_2
import storage.PreferenceStore
import kotlin.math.abs

/**
 * Repayment dashboard. It refetches loan details on every resume and shows the due state and
 * amounts. It starts a pay-in, and it receives the payment result through repaymentLauncher.
 */
@AndroidEntryPoint
class ActivityRepayment : Hilt_ActivityRepayment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var binding: ActivityRepaymentBinding
    val viewModel: RepaymentDashboardViewModel by viewModels()
    var authToken: String? = null
    var loanRepaymentModel: LoanRepaymentModel? = null
    lateinit var loadingDialog: ActionDispatcher
    var repaymentLauncher: ActivityResultLauncher<Intent>? = null
    var pollDelayMillis = 3000L


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        binding = ActivityRepaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insets
        }
        authToken = PreferenceStore(this).getString("xcc-auth")
        PreferenceStore(this).getString("google_advertising_id")
        // Defaults to "", and a read failure leaves it at "". The profile icon is shown only for
        // the exact value REPEAT_CUSTOMER_JOURNEY.
        var customerJourneyType: String? = ""
        try {
            customerJourneyType =
                PreferenceStore(this).getString("customerJourneyType")
        } catch (_: Exception) {

        }
        if (customerJourneyType == "REPEAT_CUSTOMER_JOURNEY") {
            binding.ivProfile.visibility = View.VISIBLE
        } else {
            binding.ivProfile.visibility = View.GONE
        }
        loadingDialog = ActionDispatcher(this, 1)
        // The loan details fill the dashboard (2); the pay-in reply opens the checkout (3). The
        // workflow update (0) and state (5) replies route through StateNavigator; an error-report
        // reply asks for the state again (4).
        viewModel.getCustomerRepaymentResponse.observe(this, Observer { RepaymentObserver(this, 2).invoke(it) })
        viewModel.getPayInResponse.observe(this, Observer { RepaymentObserver(this, 3).invoke(it) })
        viewModel.updateCustomerWorkFlowResponse.observe(this, Observer { RepaymentObserver(this, 0).invoke(it) })
        viewModel.getStateResponse.observe(this, Observer { RepaymentObserver(this, 5).invoke(it) })
        viewModel.updateErrorMessageResponse.observe(this, Observer { RepaymentObserver(this, 4).invoke(it) })
        // Back closes this activity and those below it in the task.
        this.onBackPressedDispatcher.addCallback(this) {
            RepaymentObserver(this@ActivityRepayment, 1).invoke(this)
        }
        // The schedule opens the repayment summary (0); pay starts a pay-in (1).
        binding.tvPaymentSchedule.setOnClickListener(RepaymentActionListener(this, 0))
        binding.btnMakePayment.setOnClickListener(RepaymentActionListener(this, 1))
        // Registered inside onCreate, because the Activity Result API requires registration before
        // the activity reaches STARTED. The checkout's result opens the success or failure screen.
        repaymentLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            )
            { result -> d_2(15, this).onActivityResult(result) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including after the payment screen, so the shown
        // state is reloaded each time.
        loadingDialog.showDialog()
        viewModel.getLoanRepaymentDetails(authToken)
    }

    /**
     * Takes a View so it can be bound directly as a click handler.
     */
    fun onClickProfile(view: View) {
        startActivity(Intent(this, ActivityProfile::class.java))
    }


    override fun onDestroy() {
        super.onDestroy()
        loanRepaymentModel = null
        repaymentLauncher = null
        // The dismiss listener is cleared after dismissing, so it is not kept past destruction.
        if (((loadingDialog.secondary as PropertyKey).value as Dialog?)?.isShowing == true) {
            loadingDialog.dismissDialog()
            val dialog = (loadingDialog.secondary as PropertyKey).value as Dialog?
            dialog?.setOnDismissListener(null)
        }
    }
}
