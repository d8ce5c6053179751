/*
 * Holds the customer/profile reply: the envelope's code and message plus a Profile. Every field is
 * nullable, so a partly filled reply still parses.
 */
package com.torlano.models

import app.network.BasicResponse

/**
 * customer/profile: the signed-in customer.
 */
data class CustomerProfileResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: Profile? = null,
) : BasicResponse {
    data class Profile(
        val name: String? = null,
        val email: String? = null,
        val countryCode: String? = null,
        val phone: String? = null,
    )
}
