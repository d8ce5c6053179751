package com.torlano.models

/**
 * user-kyc/confirm-aadhaar: the Aadhaar number shown and the customer's answer, "CONFIRMED" or
 * "DENIED". Callers fill it through the setters.
 */
class ConfirmAadhaarwithOTPRequest {
    private var aadhaar: String? = null
    private var status: String? = null

    fun setAadhaar(aadhaar: String?) {
        this.aadhaar = aadhaar
    }

    fun setStatus(status: String?) {
        this.status = status
    }
}
