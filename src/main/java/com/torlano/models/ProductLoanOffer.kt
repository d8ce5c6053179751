package com.torlano.models

/**
 * One loan product offered at loan-offer-display: its code, the sanctioned amount and the offers
 * (tenures) it can be taken with.
 */
data class ProductLoanOffer(
    val productCode: String? = null,
    val loanAmount: Double? = null,
    val offers: List<LoanOffer> = emptyList(),
)

data class LoanOffer(
    val loanTenure: Tenure = Tenure(),
    val amountDisbursable: Double? = null,
    val feeDetails: FeeDetails = FeeDetails(),
    val interestRateDetails: InterestRateDetails = InterestRateDetails(),
    val amortizationSchedules: List<AmortizationSchedule> = emptyList(),
) {
    data class FeeDetails(
        val processingFee: Fee = Fee(),
    )

    data class Fee(
        val amount: Double? = null,
    )

    data class InterestRateDetails(
        val interestRate: Double? = null,
    )
}

/**
 * One instalment: the amount due (emi), its interest part and its due date (yyyy-MM-dd).
 */
data class AmortizationSchedule(
    val emi: Double = 0.0,
    val interest: Double = 0.0,
    val endDate: String? = null,
)

/**
 * A loan tenure; a month count above 0 means EMIs, otherwise one repayment after the days.
 */
data class Tenure(
    val days: Int = 0,
    val months: Int = 0,
)
