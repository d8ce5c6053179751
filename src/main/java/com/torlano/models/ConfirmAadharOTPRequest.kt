package com.torlano.models

/**
 * user-kyc/authenticate-okyc: the OTP that UIDAI sent, or action "RE_TRIGGER" to have it sent
 * again.
 */
data class ConfirmAadharOTPRequest(
    val otp: String? = null,
    val action: String? = null,
)
