/*
 * Carries the customer/bank-accounts reply: the envelope plus a list of accounts. Each account
 * holds a masked account number, a masked IFSC and a bank name.
 */
package com.torlano.models

import app.network.BasicResponse

/**
 * customer/bank-accounts: the customer's bank accounts, masked.
 */
data class GetBankDetailsResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: List<BankDetailInnerResponse>? = null,
) : BasicResponse

data class BankDetailInnerResponse(
    val maskedAccountNumber: String? = null,
    val maskedIfsc: String? = null,
    val bankName: String? = null,
)
