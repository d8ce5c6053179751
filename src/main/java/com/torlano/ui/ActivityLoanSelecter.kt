/*
 * Shows a loan offer from a JSON payload passed in the launching intent, and lets the user accept
 * it or fetch its documents. onCreate parses the payload once to fill the screen.
 * buildLoanSummaryRequest parses the stored JSON again on each click, so every request is built
 * from the first product and its first offer. View-model replies are handed to numbered callbacks.
 * The stored auth token and JSON string are the shared state that the click handlers and the
 * summary screen read.
 */
package com.torlano.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.camera.LoanSelecterBinding
import app.dispatch.ActionDispatcher
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.torlano.R
import com.torlano.models.KYCData
import com.torlano.models.LoanDetails
import com.torlano.models.LoanOfferAccepted
import com.torlano.models.LoanSummaryRequest
import com.torlano.models.SelectedLoanOffer
import com.torlano.models.Tenure
import app.callbacks.LoanSelecterCallback
import com.torlano.utils.ClickableItem
import com.torlano.utils.StateNavigator
import com.torlano.viewmodel.LoanSummaryViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale
import storage.PreferenceStore

@AndroidEntryPoint
class ActivityLoanSelecter : Hilt_ActivityLoanSelecter() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Scoped to this activity by the viewModels delegate, so its LiveData outlive configuration
     * changes, while the observers are registered again in each onCreate.
     */
    val viewModel: LoanSummaryViewModel by viewModels()

    /**
     * Created in onCreate and dismissed in onDestroy, so onDestroy depends on onCreate having set
     * it.
     */
    lateinit var loadingDialog: ActionDispatcher

    lateinit var binding: LoanSelecterBinding

    var timeoutMillis: Long = 3000L

    /**
     * Raw JSON from the "data" extra, kept as a string so buildLoanSummaryRequest can parse it
     * again and redirecttosummary can pass it on unchanged.
     */
    private var kycDataJson : String ?= null

    private var is_accepted = false

    /**
     * A value above zero selects the instalment layout; otherwise the screen shows a one-time
     * repayment counted in days.
     */
    private var tenureMonths: Int? = null

    var authToken : String? = null

    /**
     * Builds the request body for the KFS, sanction letter and acceptance calls from the first
     * product, its first offer and that offer's schedule entries. If any of these levels is
     * missing, it returns null and callers send nothing. For an offer with three schedule entries,
     * loan_tenure is 3 and emi_due_dates holds the three end dates, while emi and interest_payable
     * come from the first entry.
     */
    fun buildLoanSummaryRequest(): LoanSummaryRequest? {
        val kycData = Gson().fromJson(kycDataJson, KYCData::class.java) ?: return null

        // The schedule lookup only requires at least one entry to exist; the accepted offer itself
        // carries the product amount, tenure and code.
        val acceptedOffer = kycData.productLoanOffers?.firstOrNull()?.let { product ->
            product.offers.firstOrNull()?.let { loanOffer ->
                loanOffer.amortizationSchedules.firstOrNull()?.let { schedule ->
                    SelectedLoanOffer(
                        loan_amount = product.loanAmount,
                        loan_Tenure = Tenure(loanOffer.loanTenure.days, loanOffer.loanTenure.months),
                        product_code = product.productCode
                    )
                }
            }
        } ?: return null

        val accepted = LoanOfferAccepted(acceptedOffer)

        // Walks the same path a second time; both lookups must succeed for a request to be built.
        val loanDetails = kycData.productLoanOffers?.firstOrNull()?.let { product ->
            product.offers.firstOrNull()?.let { offer ->
                offer.amortizationSchedules.firstOrNull()?.let { schedule ->
                    LoanDetails(
                        amount_disbursable = offer.amountDisbursable,
                        emi = schedule.emi,
                        emi_due_dates = offer.amortizationSchedules.map { it.endDate },
                        interest_payable = schedule.interest,
                        lender_processing_fee = offer.feeDetails.processingFee.amount,
                        loan_tenure = offer.amortizationSchedules.size,
                        roi = offer.interestRateDetails.interestRate
                    )
                }
            }
        } ?: return null

        return LoanSummaryRequest(accepted = accepted, loan_details = loanDetails)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Turning light-appearance off gives light status-bar icons over the edge-to-edge content.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        binding = LoanSelecterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system-bar insets, because edge-to-edge drawing otherwise
        // places content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // On API 24 and below the bottom inset is ignored, so a 48-pixel navigation bar gives
            // a bottom padding of 0 there and 48 on later versions.
            val bottom = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) 0 else systemBars.bottom
            v.updatePadding(top = systemBars.top, bottom = bottom)
            // Returning the insets without consuming them leaves them visible to child views.
            insets
        }

        PreferenceStore(this).getString("google_advertising_id")

        loadingDialog = ActionDispatcher(this, 1)

        authToken = PreferenceStore(this).getString("xcc-auth")

        // A link opens in the browser (4). State replies route with the stored delay (5); the
        // error-report and acceptance replies refresh it first (0, 6). The KFS (1) and sanction
        // letter (2) come once each and are saved as PDFs.
        viewModel.openUrl.observe(this) { LoanSelecterCallback(this, 4).invoke(it) }

        viewModel.getStateResponse.observe(this) { LoanSelecterCallback(this, 5).invoke(it) }

        viewModel.updateErrorMessageResponse.observe(this) { LoanSelecterCallback(this, 0).invoke(it) }

        viewModel.initiateAcceptanceResponse.observe(this) { LoanSelecterCallback(this, 6).invoke(it) }

        viewModel.initiateKFAResponse.observe(this) { LoanSelecterCallback(this, 1).invoke(it) }

        viewModel.initiateSansionLetterResponse.observe(this) { LoanSelecterCallback(this, 2).invoke(it) }

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }


        val pref = PreferenceStore(this)
        // Missing config entries become empty text and empty URLs rather than null.
        val loanOfferTnc = pref.getConfigText("LOAN_OFFER", "LOAN_OFFER_ACCEPTANCE") ?: ""
        val termsUrl = pref.getConfigString("LOAN_OFFER", "TERMS_CONDITIONS_URL") ?: ""
        val privacyUrl = pref.getConfigString("LOAN_OFFER", "LENDER_PRIVACY_POLICY_URL") ?: ""

        val termsLabel = getString(R.string.tnc_loan)
        val loanSelector = getString(R.string.tnc_loan_selector)
        // Makes the two labels inside the consent text tappable. Each one passes its URL to the
        // view model, whose openUrl reply is observed above.
        StateNavigator.setClickableText(
            binding.cbConsent,
            loanOfferTnc,
            listOf(
                ClickableItem(
                    text = termsLabel,
                    color = getColor(R.color.colorSecondary),
                    action = { viewModel.setOpenUrl(termsUrl) }
                ),
                ClickableItem(
                    text = loanSelector,
                    color = getColor(R.color.colorSecondary),
                    action = { viewModel.setOpenUrl(privacyUrl) }
                )
            )
        )

        // The screen fields below are filled only when the extra is present. The document links
        // still build their request from this value, and they stop when it cannot be used.
        kycDataJson = intent.getStringExtra("data")

        if (kycDataJson != null) {
            val kycData = Gson().fromJson(kycDataJson, KYCData::class.java)

            binding.txtApprovedAmount.setText("₹" + kycData.productLoanOffers?.get(0)?.loanAmount)

            val loanTenureDays: Int?
            tenureMonths = kycData.productLoanOffers?.get(0)?.offers?.get(0)?.loanTenure?.months
            loanTenureDays = kycData.productLoanOffers?.get(0)?.offers?.get(0)?.loanTenure?.days

            // A month count above zero means an instalment loan: the duration is shown in months
            // with total interest over all schedule entries. Otherwise it is a one-time loan shown
            // in days with the first entry's interest.
            if (tenureMonths!! > 0) {
                binding.tvDuration.setText("${kycData.productLoanOffers?.get(0)?.offers?.get(0)?.loanTenure?.months} Months")
                binding.emiLabel.setText(resources.getString(R.string.repayment_amount_emi))
                binding.txtPaymentMode.setText(resources.getString(R.string.emi_payment))

                // Sums the interest across every schedule entry of the first offer; entries of
                // 100.50 and 99.25 give 199.75, shown as "₹199.75".
                var totalInterest = 0.0
                kycData.productLoanOffers?.let { list ->
                    list.getOrNull(0)?.let { product ->
                        product.offers?.let { offerList ->
                            offerList.getOrNull(0)?.let { offer ->
                                offer.amortizationSchedules?.let { scheduleList ->
                                    for (schedule in scheduleList) {
                                        totalInterest += schedule.interest
                                    }
                                }
                            }
                        }
                    }
                }

                val formattedinterest = String.format("%.2f", totalInterest)
                binding.txtRepaypaymentText.setText("₹" + formattedinterest)
                binding.txtRepaymentDate.setText(resources.getString(R.string.next_repayment_date))

            } else {
                // Holds the first schedule entry's interest; with no entry it falls back to 0.0,
                // which prints as 0.00.
                var days = kycData.productLoanOffers?.getOrNull(0)?.let { minOffer ->
                    minOffer.offers?.getOrNull(0)?.let { offer ->
                        offer.amortizationSchedules?.getOrNull(0)?.interest
                    }
                }
                binding.tvDuration.setText("${kycData.productLoanOffers?.get(0)?.offers?.get(0)?.loanTenure?.days} Days")
                binding.emiLabel.setText(resources.getString(R.string.repayment_amount))
                binding.txtPaymentMode.setText(resources.getString(R.string.onetime_payment))

                val formattedinterest = String.format("%.2f", days ?: 0.0)
                binding.txtRepaypaymentText.setText("₹" + formattedinterest)
                binding.txtRepaymentDate.setText(resources.getString(R.string.repayment_date))
            }

            binding.txtDisAmount.setText("₹" + kycData.productLoanOffers?.get(0)?.offers?.get(0)?.amountDisbursable)

            // The first entry's end date is read as year-month-day and shown as day-month-year;
            // with no entry, the field is left empty.
            val date = kycData.productLoanOffers?.get(0)?.offers?.get(0)?.amortizationSchedules?.getOrNull(0)?.endDate
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

            val parsedDate = date?.let { inputFormat.parse(it) }
            val formattedDate = parsedDate?.let { outputFormat.format(it) } ?: ""

            binding.txtRepaymentDateText.setText(formattedDate)

            // The first schedule entry's EMI is shown as the headline amount.
            val emiAmount = kycData.productLoanOffers?.get(0)?.offers?.get(0)?.amortizationSchedules?.getOrNull(0)?.emi
            binding.tvAmount.setText("₹"+ emiAmount)


            // Toggles the details panel between visible and gone; this listener is attached only
            // when a payload was passed.
            binding.btnExpand.setOnClickListener {
                binding.expandableLayout.visibility =
                    if (binding.expandableLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        // Both document links rebuild the request on each tap, and they send nothing when it
        // cannot be built or no auth token is stored. The reply arrives through the KFS or
        // sanction-letter observer.
        binding.txtKFA.setOnClickListener {
            val request = buildLoanSummaryRequest() ?: return@setOnClickListener
            authToken?.let { viewModel.initiateKFA(it, request) }
        }
        binding.txtSansionLetter.setOnClickListener {
            val request = buildLoanSummaryRequest() ?: return@setOnClickListener
            authToken?.let { viewModel.initiateSansionLetter(it, request) }
        }


    }

    /**
     * Dismisses the loading dialog first, so a dialog left showing by redirecttobank does not
     * outlive the activity.
     */
    override fun onDestroy() {
        loadingDialog.dismissDialog()
        super.onDestroy()
    }

    /**
     * Starts loan acceptance only once the consent box is ticked. The button is disabled and the
     * dialog shown before the request is built, which blocks further taps while the request is in
     * flight. Each early exit below re-enables the button and dismisses the dialog; after a send,
     * the acceptance observer handles the reply.
     */
    fun redirecttobank(view: View) {
        if (!binding.cbConsent.isChecked) {
            val string = resources.getString(R.string.check_box_confirmation)
            Snackbar.make(binding.root, string, Snackbar.LENGTH_SHORT).show()
            return
        }
        binding.confirmAndVerifyBank.isEnabled = false
        loadingDialog.showDialog()
        val request = buildLoanSummaryRequest() ?: run {
            binding.confirmAndVerifyBank.isEnabled = true
            loadingDialog.dismissDialog()
            return
        }


        val token = authToken ?: run {
            binding.confirmAndVerifyBank.isEnabled = true
            loadingDialog.dismissDialog()
            return
        }
        viewModel.initiateAcceptanceLetter(token, request)
    }

    /**
     * Opens the summary screen with the same JSON under the same "data" key this activity reads,
     * or null when none was passed.
     */
    fun redirecttosummary(view: View) {
        val intent = Intent(this, ActivityLoanSummary::class.java)
        intent.putExtra("data", kycDataJson)
        startActivity(intent)
    }
}
