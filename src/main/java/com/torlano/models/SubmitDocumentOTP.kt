package com.torlano.models

/**
 * loan-document/submit-doc-signing-otp: the e-sign OTP and where the signer signed from.
 */
data class SubmitDocumentOTP(
    val otp: String,
    val userSigningDetails: UserSigningDetails,
)

/**
 * ipAddress is the device's public IP, or "N/A" when it could not be found.
 */
data class UserSigningDetails(
    val ipAddress: String,
)
