package com.torlano.models

import app.network.BasicResponse

/**
 * banks: the banks the customer can pick from.
 */
data class BankResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val success: Boolean? = null,
    val bankDetails: List<Bank>? = null,
) : BasicResponse {
    data class Bank(
        val name: String? = null,
    )
}
