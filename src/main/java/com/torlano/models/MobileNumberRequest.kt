package com.torlano.models

import app.network.BasicResponse

/**
 * Asks for a sign-in OTP for the number (auth/initiate-otp).
 */
data class MobileNumberRequest(
    val mobileNumber: String?,
    val countryCode: String,
)

data class MobileNumberResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
) : BasicResponse
