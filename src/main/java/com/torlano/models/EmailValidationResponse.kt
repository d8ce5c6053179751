package com.torlano.models

import app.network.BasicResponse

/**
 * customer/verify-email: whether the address is accepted.
 */
data class EmailValidationResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val isVerified: Boolean? = null,
) : BasicResponse
