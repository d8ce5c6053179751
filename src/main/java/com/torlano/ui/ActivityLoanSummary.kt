/*
 * Reads a KYC JSON string from the launching intent's "data" extra, parses it with Gson and fills
 * a loan summary screen from the first product offer, its first loan offer and that offer's first
 * amortization schedule. When the tenure has months, every schedule entry is listed in a
 * RecyclerView and the interest and EMI figures are summed; otherwise the schedule card is hidden
 * and only the first schedule's values are shown. buildLoanSummaryRequest parses the same stored
 * JSON again, so it expects onCreate to have set kycDataJson first. Two view-model LiveData
 * streams are observed with handlers tagged 1 and 2, and two text links get listeners tagged 0 and
 * 1. openPdf starts PdfActivity with a file path and a title chosen from the file name.
 */
package com.torlano.ui

import app.camera.ActivityLoanSummaryBinding
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import java.io.File
import com.torlano.R
import com.torlano.models.AmortizationSchedule
import com.torlano.models.KYCData
import com.torlano.models.LoanDetails
import com.torlano.models.LoanOffer
import com.torlano.models.LoanOfferAccepted
import com.torlano.models.LoanSummaryRequest
import com.torlano.models.PaymentItem
import com.torlano.models.ProductLoanOffer
import com.torlano.models.SelectedLoanOffer
import com.torlano.models.Tenure
import com.torlano.utils.AppUtils
import com.torlano.viewmodel.LoanSummaryViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.callbacks.KfaClickListener
import app.callbacks.LoanSummaryResultHandler
import app.dispatch.ActionDispatcher
import app.ui.adapter.CompositeListAdapter
import z2.PreferenceStore

@AndroidEntryPoint
class ActivityLoanSummary : Hilt_ActivityLoanSummary() {

    /**
     * Supplied by the viewModels delegate and scoped to this activity, so its LiveData outlive
     * configuration changes.
     */
    val viewModel: LoanSummaryViewModel by viewModels()
    lateinit var binding: ActivityLoanSummaryBinding
    @JvmField var authToken: String? = null
    /**
     * Stored in onCreate and read again by buildLoanSummaryRequest, which parses it a second time.
     */
    var kycDataJson: String? = null
    /**
     * Assigned only when the tenure has months, so reading it on a days-only offer throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CompositeListAdapter
    lateinit var loadingDialog: ActionDispatcher

    companion object {
        /**
         * Index that picks the first product offer and the first loan offer within it.
         */
        const val defaultPosition: Int = 0
    }


    /**
     * Returns null when productLoanOffers is null or any of the three lists is empty. The emi and
     * interest come from the first schedule only, but loan_tenure is the schedule count and not
     * the months field: three schedules give loan_tenure 3 and emi_due_dates holding all three end
     * dates.
     */
    fun buildLoanSummaryRequest(): LoanSummaryRequest? {
        val gson = Gson()
        val kycData = gson.fromJson(kycDataJson, KYCData::class.java)

        val productOffers = kycData.productLoanOffers
        val productOffer = productOffers?.firstOrNull() ?: return null
        val loanOffer = productOffer.offers.firstOrNull() ?: return null
        val schedule = loanOffer.amortizationSchedules.firstOrNull() ?: return null

        // The amount and product code come from the product offer, but the days and months come
        // from the chosen loan offer.
        val selectedLoanOffer = SelectedLoanOffer(
            loan_amount = productOffer.loanAmount, loan_Tenure = Tenure(
                days = loanOffer.loanTenure.days, months = loanOffer.loanTenure.months
            ), product_code = productOffer.productCode
        )

        val loanOfferAccepted = LoanOfferAccepted(selectedLoanOffer)

        val loanDetails = LoanDetails(
            amount_disbursable = loanOffer.amountDisbursable,
            emi = schedule.emi,
            emi_due_dates = loanOffer.amortizationSchedules.map { it.endDate },
            interest_payable = schedule.interest,
            lender_processing_fee = loanOffer.feeDetails.processingFee.amount,
            loan_tenure = loanOffer.amortizationSchedules.size,
            roi = loanOffer.interestRateDetails.interestRate
        )

        return LoanSummaryRequest(loanOfferAccepted, loanDetails)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // False asks for light status bar icons, which suit a dark header.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        binding = ActivityLoanSummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads only the top so content stays clear of the status bar while the bottom draws behind
        // the navigation bar; the insets are returned so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top, bottom = 0)
            insets
        }


        // A back press closes the screen, just as onClickBack does.
        onBackPressedDispatcher.addCallback(this) {
            finish() // Exit screen
        }

        loadingDialog = ActionDispatcher(this, 1)

        val preferenceManager = PreferenceStore(this)
        authToken = preferenceManager.getString("xcc-auth")

        // The KFS (1) and the sanction letter (2) come once each and are saved as PDFs.
        viewModel.initiateKFAResponse.observe(this) { LoanSummaryResultHandler(this, 1).invoke(it) }
        viewModel.initiateSansionLetterResponse.observe(this) { LoanSummaryResultHandler(this, 2).invoke(it) }

        val intent = intent
        // When the extra is missing, the whole display block below is skipped and the views keep
        // their layout defaults.
        kycDataJson = intent.getStringExtra("data")

        kycDataJson?.let { json ->
            val gson = Gson()
            val kycData = gson.fromJson(json, KYCData::class.java)
            // getOrNull turns empty lists into null, so the fields below fall back to 0 instead of
            // throwing.
            val productOffer: ProductLoanOffer? = kycData.productLoanOffers?.getOrNull(
                defaultPosition
            )
            val loanOffer: LoanOffer? = productOffer?.offers?.getOrNull(defaultPosition)
            val amortizationSchedule: AmortizationSchedule? = loanOffer?.amortizationSchedules?.getOrNull(0)

            binding.tvApprovedLimit.text = "₹${kycData.productLoanOffers?.get(0)?.loanAmount}"
            binding.txtRepaymentDate.text = AppUtils.formatDate(amortizationSchedule?.endDate ?: "")
            binding.txtPrincipalAmount.text =
                "₹${kycData.productLoanOffers?.get(0)?.loanAmount ?: 0}"
            binding.txtProcessingFees.text = "₹${loanOffer?.feeDetails?.processingFee?.amount ?: 0}"
            binding.txtDisbursalAmount.text = "₹${loanOffer?.amountDisbursable ?: 0}"
            // The disbursal line and the transfer-to-bank line both show amountDisbursable.
            binding.txtTransferToBankAmount.text = "₹${loanOffer?.amountDisbursable ?: 0}"


            // Determine tenure display
            val tenureMonths: Int = loanOffer?.loanTenure?.months ?: 0
            val tenureDays: Int = loanOffer?.loanTenure?.days ?: 0

            // Months win when present: months 3 gives "3 Months", and months 0 with days 15 gives
            // "15 Days".
            binding.txtTenure.text = if (tenureMonths > 0) "$tenureMonths Months" else "$tenureDays Days"

            if (tenureMonths > 0) {
                // Show repayment table only if months > 0
                binding.cardPaymentSchedule.visibility = View.VISIBLE
                binding.txtRepayment.text = "Total Repayment Amount"
                binding.txtInterest.text = "Total Interest Amount"

                // Rows are numbered from 1, and every row starts unpaid.
                val paymentList: List<PaymentItem> = loanOffer?.amortizationSchedules
                    ?.mapIndexed { index: Int, schedule: AmortizationSchedule ->
                        PaymentItem(
                            index = index + 1,
                            date = AppUtils.formatDate(schedule.endDate ?: ""),
                            amount = AppUtils.formatRupee(schedule.emi),
                            isPaid = false
                        )
                    } ?: emptyList()

                adapter = CompositeListAdapter(0, paymentList)

                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                binding.recyclerView.adapter = adapter

                // Since defaultPosition is 0, this path reaches the same loanOffer, and a null
                // interest counts as 0.0. For example, 100.0 + 95.5 + 90.25 shows "₹285.75".
                val totalInterest = kycData.productLoanOffers?.firstOrNull()?.offers?.firstOrNull()
                    ?.amortizationSchedules?.sumOf { schedule ->
                        schedule.interest ?: 0.0
                    } ?: 0.0
                // EMIs of 1000.0 over three schedules show "₹3000.00", and a null EMI counts as
                // 0.0.
                val totalEmi = loanOffer?.amortizationSchedules?.sumOf {
                    it.emi ?: 0.0
                } ?: 0.0

                // String.format uses the default locale, so the decimal separator follows the
                // device settings.
                binding.txtInterestAmount.text = "₹${"%.2f".format(totalInterest)}"
                binding.txtRepaymentAmount.text = "₹${"%.2f".format(totalEmi)}"

            } else {
                // Hide repayment table and show simple EMI + Interest
                binding.txtRepayment.text = "Repayment Amount"
                binding.txtInterest.text = "Interest Amount"
                binding.cardPaymentSchedule.visibility = View.GONE

                // Only the first schedule's figures appear here, matching the singular labels set
                // above.
                binding.txtInterestAmount.text = AppUtils.formatRupee(amortizationSchedule?.interest)
                binding.txtRepaymentAmount.text = AppUtils.formatRupee(amortizationSchedule?.emi)
            }
        }

        // Each link asks for its document with the same request as the offer acceptance.
        binding.txtKFA.setOnClickListener(KfaClickListener(this, 0))
        binding.txtSansionLetter.setOnClickListener(KfaClickListener(this, 1))

    }

    /**
     * Ignores the view it receives and closes the screen, as the back callback does.
     */
    fun onClickBack(view: View){
        finish()
    }

    /**
     * Opens a loan document that LoanDocumentSaver has written to the cache in the PDF screen, as
     * PdfOpenCoroutine does; the file name's prefix tells the KFS from the sanction letter.
     */
    fun openPdf(file: File) {
        // A name such as "loan_kfa_x.pdf" gives "Key Fact Statement".
        val letter = if (file.name.startsWith("loan_kfa_")) "Key Fact Statement" else "Sanction Letter"
        // The absolute path goes under "pdf_path" and the title under "letter".
        startActivity(Intent(this, PdfActivity::class.java).putExtra("pdf_path", file.absolutePath).putExtra("letter", letter))
    }

}
