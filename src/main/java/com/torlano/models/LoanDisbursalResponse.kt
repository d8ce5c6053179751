package com.torlano.models

import app.network.BasicResponse

/**
 * loan/get-disbursal-details: what was paid out, to which account, and when repayment is due
 * (yyyy-MM-dd).
 */
data class LoanDisbursalResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: Disbursal? = null,
) : BasicResponse {
    data class Disbursal(
        val disbursedLoanAmount: Double? = null,
        val maskedBankAccountNumber: String? = null,
        val repaymentDate: String? = null,
    )
}
