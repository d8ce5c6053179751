package com.torlano.models

import app.network.BasicResponse

/**
 * static-content/get-data/AFFILIATE_MARK_LOAN_APPS. No screen reads more than the envelope.
 */
data class AlternateLoanAppResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
) : BasicResponse
