package com.torlano.models

import app.network.BasicResponse

/**
 * Signs in with the OTP sent to the number (auth/submit-otp). The session token comes back in the
 * xcc-auth header and the customer id in the customerid header. deviceDetails is DeviceDetails as
 * a JSON string.
 */
data class SubmitOTPRequest(
    val mobileNumber: String?,
    val countryCode: String,
    val otp: String,
    val referralCode: String?,
    val advertisingId: String?,
    val partner: String?,
    val mediaSource: String?,
    val deviceDetails: String,
)

data class SubmitOTPResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
) : BasicResponse

data class DeviceDetails(
    val manufacturer: String,
    val brand: String,
    val model: String,
    val sdkVersion: String,
    val osVersion: String,
    val appVersion: String,
)
