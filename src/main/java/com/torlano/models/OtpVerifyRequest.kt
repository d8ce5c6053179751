package com.torlano.models

/**
 * ckyc/submit-otp: the OTP sent for the CKYC record.
 */
data class OtpVerifyRequest(
    val otp: String,
)
