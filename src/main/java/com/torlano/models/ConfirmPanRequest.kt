package com.torlano.models

/**
 * user-kyc/confirm-pan: the PAN shown and whether the customer accepted it ("CONFIRMED") or not.
 */
class ConfirmPanRequest {
    var pan: String? = null
    var status: String? = null
}
