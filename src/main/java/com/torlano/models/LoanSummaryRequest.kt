package com.torlano.models

/**
 * The offer the customer chose, with the figures shown for it. The loan-offer acceptance, the key
 * fact statement and the sanction letter all take it.
 */
data class LoanSummaryRequest(
    val accepted: LoanOfferAccepted,
    val loan_details: LoanDetails,
)

data class LoanOfferAccepted(
    val selected_offer: SelectedLoanOffer,
)

data class SelectedLoanOffer(
    val loan_amount: Double?,
    val loan_Tenure: Tenure,
    val product_code: String?,
)

/**
 * emi, interest_payable: of the first instalment; emi_due_dates: every instalment's due date;
 * loan_tenure: the number of instalments; roi: the interest rate.
 */
data class LoanDetails(
    val amount_disbursable: Double?,
    val emi: Double,
    val emi_due_dates: List<String?>,
    val interest_payable: Double,
    val lender_processing_fee: Double?,
    val loan_tenure: Int,
    val roi: Double?,
)
