package com.torlano.models

/**
 * user-kyc/init-kyc: the Aadhaar number and the captcha text the customer read.
 */
class FetchAadharRequest {
    var aadhaar: String? = null
    var captcha: String? = null
}
