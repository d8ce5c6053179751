/*
 * Shows one loan's repayment summary, taken from the launching intent, and starts its payment.
 * onCreate reads the loan model from the "loan_data" extra, fills the bound views, colours them by
 * loan status, builds the list of due instalments and wires the pay button. Replies from the view
 * model's LiveData go to RepaymentSummaryHandler. onDestroy drops the result launcher and closes
 * the loading dialog if it is still showing. The binding must be inflated before any view is
 * filled, and the launcher must be registered inside onCreate.
 */
package com.torlano.ui

import app.aadhaar.ActionClickListener
import app.callbacks.RepaymentSummaryHandler
import app.ui.adapter.CompositeListAdapter
import android.app.Dialog
import android.content.Intent
import androidx.camera.lifecycle.d_2
import delegates.PropertyKey
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlano.R
import com.torlano.databinding.ActivityLoanRepaymentSummaryBinding
import com.torlano.models.LoanRepaymentModel
import com.torlano.models.PaymentItem
import com.torlano.viewmodel.RepaymentSummaryViewModel
import app.dispatch.ActionDispatcher
import java.text.SimpleDateFormat
import java.util.Locale
import storage.PreferenceStore
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_ActivityRepaymentSummary base class, which performs injection, so this
 * class must extend it.
 */
@AndroidEntryPoint
class ActivityRepaymentSummary : Hilt_ActivityRepaymentSummary() {
    /**
     * This is filled at the binding's inflate call in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoanRepaymentSummaryBinding
    /**
     * viewModels() creates the view model lazily on first access and scopes it to this activity,
     * so it survives configuration changes.
     */
    val viewModel: RepaymentSummaryViewModel by viewModels()
    private lateinit var adapter: CompositeListAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var loadingDialog: ActionDispatcher
    /**
     * This is public and mutable, and this file only sets its starting value of 3000.
     */
    var moduleTimeout = 3000L
    var authToken: String? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // With false, status-bar icons are drawn light, for a dark background behind them.
        windowInsetsController.isAppearanceLightStatusBars = false

        binding = ActivityLoanRepaymentSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge lets content run under the system bars, so the root view is padded by their
        // insets. Returning the insets unconsumed lets child views still read them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View?, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v!!.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
        authToken =
            PreferenceStore(this).getString("xcc-auth")
        PreferenceStore(this).getString("google_advertising_id")

        loadingDialog = ActionDispatcher(this, 1)

            // The pay-in reply opens the checkout (0). The state (1) and workflow update (2)
            // replies route through StateNavigator; the error-report reply takes the module's
            // timeout first (3). The observers are tied to this activity's lifecycle.
            viewModel.getPayInResponse.observe(this) { RepaymentSummaryHandler(this, 0).invoke(it) }
            viewModel.getStateResponse.observe(this) { RepaymentSummaryHandler(this, 1).invoke(it) }
            viewModel.updateCustomerWorkFlowResponse.observe(this) { RepaymentSummaryHandler(this, 2).invoke(it) }
            viewModel.updateErrorMessageResponse.observe(this) { RepaymentSummaryHandler(this, 3).invoke(it) }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // If the extra is missing, loanData is null, the views keep their layout text and the
        // payment list is empty.
        val loanData: LoanRepaymentModel? = intent.getParcelableExtra("loan_data")
        loanData?.let {
            binding.tvApprovedLimit.text = "₹" + loanData.loanDetails?.emiDueAmount
            binding.txtLoanId.text = loanData.loanDetails?.loanAccountNumber
            binding.txtLoanStatus.text = loanData.loanDetails?.loanTimelineStatus
            binding.txtLoanTenure.text = loanData.loanDetails?.loanTenureInDays
            binding.txtAmountDisbursed.text = "₹" + loanData.loanDetails?.principalLoanAmount
            binding.txtRepaymentAmount.text = "₹" + loanData.loanDetails?.emiDueAmount
            // Due date arrives as yyyy-MM-dd and is shown as dd-MM-yyyy
            binding.txtRepaymentDate.text = loanData.loanDetails?.emiDueDate?.let { inputDate ->
                val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                // parse throws ParseException when the text does not begin with the yyyy-MM-dd
                // pattern, and nothing here catches it. Day and year then swap places in the
                // output.
                val date = inputFormat.parse(inputDate)
                outputFormat.format(date!!)
            }
            binding.txtAmountInterest.text = "₹" + loanData.loanDetails?.totalInterestAmount
            // The status match is exact and case-sensitive.
            if (loanData.loanDetails?.loanTimelineStatus == "ACTIVE") {
                // An active loan has no late fee or overdue interest, so both rows are hidden.
                binding.relLatePaymentFees.visibility = View.GONE
                binding.relOverdueInterestAmount.visibility = View.GONE
                binding.txtLoanStatus.background = resources.getDrawable(R.drawable.green_chip)
                binding.btnMakePayment.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.primary_color)
            } else if (loanData.loanDetails?.loanTimelineStatus == "OVERDUE") {
                binding.txtLoanStatus.background = resources.getDrawable(R.drawable.red_chip)
                // An overdue loan shows both rows, filled from overDueCharges and lateFees, and
                // the pay button takes a red tint.
                binding.relLatePaymentFees.visibility = View.VISIBLE
                binding.relOverdueInterestAmount.visibility = View.VISIBLE
                binding.txtOverdueIntersetAmountText.text = "₹" + loanData.loanDetails?.overDueCharges
                binding.txtLatePaymentFee.text = "₹" + loanData.loanDetails?.lateFees
                binding.btnMakePayment.backgroundTintList =
                    ContextCompat.getColorStateList(this, R.color.red)
            } else {
                // Any other status only turns the status text green, so the two fee rows keep
                // their visibility from the layout.
                binding.txtLoanStatus.setTextColor(getColor(R.color.green))
            }
        }

        // This list holds the one due instalment, or nothing when there is no loan data or no due
        // date.
        val payments: List<PaymentItem> =
            listOfNotNull(loanData?.loanDetails?.emiDueDate?.let {
                PaymentItem(
                    1,
                    it, "₹" + loanData?.loanDetails?.emiDueAmount, false
                )
            })
        adapter =
            CompositeListAdapter(
                0, payments
            )
        recyclerView.adapter = adapter

        // loanData is passed even when it is null.
        binding.btnMakePayment.setOnClickListener(ActionClickListener(1, loanData, this))
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this happens in onCreate. The checkout's result opens the success or failure screen.
        resultLauncher = registerForActivityResult(
            c1_2(2)
        ) { d_2(16, this).onActivityResult(it) }
    }


    /**
     * finish closes this screen and returns to the activity below it in the task. The view
     * argument is not read.
     */
    fun onClickBack(view: View) {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference means this file keeps no link to the launcher after destruction.
        resultLauncher = null
        // The cast to PropertyKey throws ClassCastException if secondary holds another type. The
        // dialog is dismissed only when it is showing, and its dismiss listener is cleared
        // afterwards.
        if (((loadingDialog.secondary as PropertyKey).value as Dialog?)?.isShowing == true) {
            loadingDialog.dismissDialog()
            ((loadingDialog.secondary as PropertyKey).value as Dialog?)?.setOnDismissListener(null)
        }
        binding.root.postDelayed({ }, 100)
    }

    companion object {
        const val DEFAULT_MODE: Int = 0
    }
}
