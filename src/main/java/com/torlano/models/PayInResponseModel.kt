package com.torlano.models

import app.network.BasicResponse

/**
 * payin/initiate: on responseCode 0, response.data is the access key that opens the payment
 * checkout.
 */
data class PayInResponseModel(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: PayIn? = null,
) : BasicResponse {
    data class PayIn(
        val data: String? = null,
    )
}
