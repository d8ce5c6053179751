package com.torlano.models

import app.network.BasicResponse

/**
 * loan/history/{loanId}: one loan in full, with its documents.
 */
data class LoanDetailsResposne(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: LoanDetailsContent? = null,
) : BasicResponse

/**
 * Dates are yyyy-MM-dd. loanDocuments: 0 the key fact statement, 1 the sanction letter, 2 the
 * loan agreement.
 */
data class LoanDetailsContent(
    val loanAccountNumber: String? = null,
    val lendingPartner: String? = null,
    val principalLoanAmount: Double? = null,
    val disbursedLoanAmount: Double? = null,
    val loanStatus: String? = null,
    val tenureInDays: Int? = null,
    val disbursalDate: String? = null,
    val closedDate: String? = null,
    val loanDocuments: List<LoanDocument>? = null,
)

data class LoanDocument(
    val documentType: String? = null,
    // Base64 PDF
    val encodedPdf: String? = null,
)
