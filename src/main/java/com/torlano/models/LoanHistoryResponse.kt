package com.torlano.models

import app.network.BasicResponse

/**
 * loan/history: a page of loans; isLast is true on the last page.
 */
data class LoanHistoryResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: Page? = null,
) : BasicResponse {
    data class Page(
        val content: List<LoanContent>? = null,
        val isLast: Boolean? = null,
    )
}

/**
 * One loan of the statement list; disbursalDate is yyyy-MM-dd, loanStatus ACTIVE, OVERDUE or
 * CLOSED.
 */
data class LoanContent(
    val principalLoanAmount: Double? = null,
    val disbursalDate: String? = null,
    val loanAccountNumber: String? = null,
    val loanStatus: String? = null,
)
