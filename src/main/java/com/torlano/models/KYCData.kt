package com.torlano.models

/**
 * The data a workflow step carries for its screen. Each step fills the part it needs: PAN details
 * (confirm-pan), the captcha (init-okyc), the Aadhaar details and photo (aadhaar-details-display,
 * selfie), a redirect URL (digilocker-redirect, vkyc-redirect), the customer's bank accounts
 * (capture-bank-details) or the loan offers (loan-offer-display).
 */
data class KYCData(
    val pan: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val gender: String? = null,
    val dob: String? = null,
    val name: String? = null,
    val aadhaarNumber: String? = null,
    val address: Address? = null,
    // Base64 image
    val photo: String? = null,
    val captcha: Captcha? = null,
    val redirectUrl: String? = null,
    val bankAccounts: List<BankDetails>? = null,
    val productLoanOffers: List<ProductLoanOffer>? = null,
) {
    data class Address(
        val completeAddress: String? = null,
    )

    data class Captcha(
        // Base64 image
        val image: String? = null,
    )
}
