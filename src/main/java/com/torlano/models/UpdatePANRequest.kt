package com.torlano.models

/**
 * user-kyc/fetch-pan: the PAN the customer typed.
 */
class UpdatePANRequest {
    var pan: String? = null
}
