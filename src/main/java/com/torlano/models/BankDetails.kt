package com.torlano.models

/**
 * A bank account the customer already has on file, offered at capture-bank-details.
 */
data class BankDetails(
    val accountId: String? = null,
    val bankName: String? = null,
    val accountNumber: String? = null,
)
