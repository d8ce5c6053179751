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
import es.dmoral.toasty.Toasty
import storage.PreferenceStore
import kotlin.math.abs

/**
 * Repayment dashboard. It refetches loan details on every resume and shows the due state and
 * amounts. It starts a pay-in or shows the pending-payment dialog, and it receives the payment
 * result through repaymentLauncher.
 */
@AndroidEntryPoint
class ActivityRepayment : Hilt_ActivityRepayment() {
    lateinit var binding: ActivityRepaymentBinding
    private val viewModel: RepaymentDashboardViewModel by viewModels()
    private var authToken: String? = null
    private var loanRepaymentModel: LoanRepaymentModel? = null
    private lateinit var loadingDialog: ActionDispatcher
    private var repaymentLauncher: ActivityResultLauncher<Intent>? = null
    private var pollDelayMillis = 3000L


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
        viewModel.getCustomerRepaymentResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {
                    // onResume has already shown the dialog, so it is shown here only when not
                    // already visible. This avoids a second show for the same load.
                    if (((loadingDialog.secondary as PropertyKey).value as Dialog?)?.isShowing != true) {
                        loadingDialog.showDialog()
                    }
                }

                is ResultState.Success -> {
                    loadingDialog.dismissDialog()
                    // A payload that is not a LoanRepaymentModel falls through to the generic
                    // "Something went wrong" toast.
                    val successModel = result.data as? LoanRepaymentModel
                    successModel?.let { model ->
                        if (model.success == true) {
                            loanRepaymentModel = model
                            val currentDateTime = DateTimeUtils.displayDateFormatFromDate(
                                result.data?.data?.paymentDetails?.dueDate
                            )
                            // The difference is computed from the display string, so it depends on
                            // displayDateFormatFromDate and calculateDaysDifference agreeing on
                            // one format.
                            val dayDifference = DateTimeUtils.calculateDaysDifference(currentDateTime)
                            binding.txtDueDate.text = currentDateTime
                            binding.tvUserName.text =
                                "${AndroidUtils.getGreetingMessage()}, ${model.data?.customerDetails?.customerFullName}"
                            // Prefers settlementAmount, then repaymentAmount, then 0. With
                            // settlementAmount null and repaymentAmount 5000, the screen shows
                            // 5000. The same value goes to the pending dialog below.
                            val amount =
                                model.data?.paymentDetails?.settlementAmount ?: model.data?.loanDetails?.repaymentAmount
                                ?: 0L
                            binding.txtRepaymentAmount.text = DecimalUtils.formatCurrency(amount.toDouble())
                            binding.txtTotalOutstanding.text =
                                DecimalUtils.formatCurrency(
                                    model.data?.paymentDetails?.totalOutstanding?.toDouble() ?: 0.00
                                )
                            // A difference of 0 hides the label, a negative one shows "Overdue",
                            // and a positive one shows "Days remaining".
                            when {
                                dayDifference <= 0 -> {
                                    when (dayDifference) {
                                        0 -> {
                                            binding.txtOverdueText.visibility = View.GONE
                                            binding.txtOverdueText.text = ""
                                        }

                                        else -> {
                                            binding.txtOverdueText.visibility = View.VISIBLE
                                            binding.txtOverdueText.text = "Overdue"
                                        }
                                    }
                                }

                                else -> {
                                    binding.txtOverdueText.visibility = View.VISIBLE
                                    binding.txtOverdueText.text = "Days remaining"
                                }
                            }
                            when (result.data?.data?.loanStatus) {
                                Constants.LOAN_STATUS_ACTIVE -> {
                                    if (result.data?.data?.paymentDetails?.loanStatus == null) {
                                        // The count is shown as an absolute value, so the sign is
                                        // carried only by txtOverdueText. Both 3 days left and 3
                                        // days overdue show "3", in yellow.
                                        binding.tvDaysRemaining.visibility = View.VISIBLE
                                        binding.tvDaysRemaining.text =
                                            abs(DateTimeUtils.calculateDaysDifference(currentDateTime)).toString()

                                        // Colour by absolute days: 0 is red, 1 to 5 is yellow,
                                        // above 5 is green.
                                        when {
                                            abs(DateTimeUtils.calculateDaysDifference(currentDateTime)) <= 0 -> binding.tvDaysRemaining.setTextColor(
                                                ContextCompat.getColor(this, R.color.red_corner)
                                            )

                                            abs(DateTimeUtils.calculateDaysDifference(currentDateTime)) in 1..5 -> binding.tvDaysRemaining.setTextColor(
                                                ContextCompat.getColor(this, R.color.yellow)
                                            )

                                            abs(DateTimeUtils.calculateDaysDifference(currentDateTime)) > 5 -> binding.tvDaysRemaining.setTextColor(
                                                ContextCompat.getColor(this, R.color.green_success)
                                            )

                                            else -> {
                                                null
                                            }
                                        }
                                    } else {
                                        binding.tvDaysRemaining.text = "PROCESSING"
                                        binding.tvDaysRemaining.setTextColor(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.yellow
                                            )
                                        )
                                    }
                                    binding.tvDaysRemaining.setBackgroundColor(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.white
                                        )
                                    )
                                }

                                // A closed loan hides the due date and overdue label and blanks
                                // the amount to "--".
                                Constants.LOAN_STATUS_CLOSED -> {
                                    binding.tvDaysRemaining.visibility = View.VISIBLE
                                    binding.tvDaysRemaining.text = "CLOSED"
                                    binding.txtDueDate.visibility = View.GONE
                                    binding.txtOverdueText.visibility = View.GONE
                                    binding.txtRepaymentAmount.text = "--"
                                    binding.tvDaysRemaining.setTextColor(
                                        ContextCompat.getColor(
                                            this,
                                            R.color.green_success
                                        )
                                    )
                                }

                                else -> {

                                }
                            }
                            // For these pending statuses the pending dialog is shown on every
                            // load. DONE from the dialog starts status polling, and REFRESH
                            // reloads the details.
                            when (result.data?.data?.paymentDetails?.paymentStatus) {
                                "in-process",Constants.mixedIn, "initiated" -> {
                                    CommonUtils.showPaymentPendingDialog(
                                        this,
                                        DateTimeUtils.formatBackendDate(
                                            result.data.data.paymentTime ?: ""
                                        ),
                                        result.data.data?.paymentDetails?.paymentTransactionId
                                            ?: "",
                                        amount.toString(),
                                        statusListener = {
                                            when (it) {
                                                Constants.DONE -> {
                                                    startPaymentStatusPolling()
                                                }

                                                Constants.REFRESH -> {
                                                    viewModel.getLoanRepaymentDetails(
                                                        authToken
                                                    )
                                                }

                                                else -> {

                                                }
                                            }
                                        }
                                    )
                                }
                            }
                        } else {
                            Toasty.error(this, model.message, Toasty.LENGTH_SHORT).show()
                        }
                    } ?: run {
                        Toasty.error(this, "Something went wrong").show()
                    }
                }

                is ResultState.Error -> {
                    loadingDialog.dismissDialog()
                    logout(result.error)
                }
            }
        })
        // A successful pay-in opens the UPI payment screen with the returned URL. The outcome
        // comes back through repaymentLauncher.
        viewModel.getPayInResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {}
                is ResultState.Success -> {
                    result.data?.let { model ->
                        if (model.success) {
                            val recentLoanData = model.loanDetails
                            val intent = Intent(this, ActivityUpiPayment::class.java)
                            intent.putExtra(Constants.paymentUrl, recentLoanData.paymentURL)
                            repaymentLauncher?.launch(intent)
                        } else {
                            Toasty.error(this, model.message).show()
                        }
                    }
                }

                is ResultState.Error -> {
                    logout(result.error)
                }

                else -> {
                    Toasty.normal(this, "there is an issue").show()
                }
            }
        })

        viewModel.updateCustomerWorkFlowResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {
                    if (((loadingDialog.secondary as PropertyKey).value as Dialog?)?.isShowing != true) {
                        loadingDialog.showDialog()
                    }
                }

                is ResultState.Success -> {
                    loadingDialog.dismissDialog()

                }

                is ResultState.Error -> {
                    loadingDialog.dismissDialog()
                    logout(result.error)
                }
            }
        })

        viewModel.getStateResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {
                }

                is ResultState.Success -> {
                    result.data?.let {
                        if (it.success) {
                            AndroidUtils.redirectToScreen(
                                this,
                                it.data
                            )
                        } else {
                            Toasty.error(
                                this,
                                it.message
                            ).show()
                        }
                    }
                }

                is ResultState.Error -> {
                    logout(result.error)
                }
            }
        })
        viewModel.updateErrorMessageResponse.observe(this, Observer { result ->
            when (result) {
                is ResultState.Loading -> {

                }

                is ResultState.Success -> {
                    loadingDialog.dismissDialog()

                }

                is ResultState.Error -> {
                    loadingDialog.dismissDialog()
                    logout(result.error)
                }
            }
        })
        // Back always goes to the dashboard instead of simply finishing this screen.
        this.onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = {
                navigateToDashboard(this)
            }
        )
        binding.tvPaymentSchedule.setOnClickListener() {
            val intent = Intent(this, ActivityTransactions::class.java)
            startActivity(intent)
        }
        binding.btnMakePayment.setOnClickListener() {
            var paymentTransactionId = loanRepaymentModel?.data?.paymentDetails?.paymentTransactionId
            SuperToast.create(this, "${paymentTransactionId}", 1000).show()
            // When the loan asks for payment polling, the pending dialog is shown instead of
            // starting a new pay-in.
            if (loanRepaymentModel!!.data?.loanDetails?.isStartPaymentPollIntervals == true) {
                CommonUtils.showPaymentPendingDialog(
                    this,
                    DateTimeUtils.formatBackendDate(
                        loanRepaymentModel?.data?.paymentTime ?: ""
                    ),
                    paymentTransactionId ?: "",
                    loanRepaymentModel?.data?.paymentDetails?.settlementAmount.toString(),
                    statusListener = {
                        when (it) {
                            Constants.DONE -> {
                                startPaymentStatusPolling()
                            }
                            Constants.REFRESH -> {
                                viewModel.getLoanRepaymentDetails(
                                    authToken
                                )
                            }
                            else -> {

                            }
                        }
                    }
                )
            } else {
                viewModel.payInApi(authToken)
            }
        }
        // Registered inside onCreate, because the Activity Result API requires registration before
        // the activity reaches STARTED.
        repaymentLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            )
            { result ->
                if (result.resultCode == RESULT_OK) {
                    // A RESULT_OK with no status extra is treated as Constants.failedText.
                    val status =
                        result.data?.getStringExtra(Constants.status) ?: Constants.failedText
                    handlePaymentFlow(status)
                } else {
                    Toast.makeText(this, "no status entered", Toast.LENGTH_SHORT).show()
                }
            }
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
        // Deferred by 100 ms on the root view, so it runs after the current destroy pass has
        // finished.
        binding.root.postDelayed({
            CommonUtils.cleanupDialogs()
        }, 100)
    }
}
