package com.torlano.models

import app.network.BasicResponse

/**
 * ckyc/get-otp: whether the OTP was sent; responseMessage is shown either way.
 */
data class GetCKYCOTPResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val success: Boolean? = null,
) : BasicResponse
