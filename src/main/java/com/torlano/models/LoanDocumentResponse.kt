package com.torlano.models

import app.network.BasicResponse

/**
 * loan-document/view/...: the document as a Base64 PDF.
 */
data class LoanDocumentResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val content: String? = null,
) : BasicResponse
