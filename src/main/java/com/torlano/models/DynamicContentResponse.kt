package com.torlano.models

import app.network.BasicResponse

/**
 * public-static-content/screens: the texts of the screens, by screen and then by key, e.g.
 * response["SPLASH_SCREEN"]["NBFC_NAME"]. The app stores the whole reply as JSON under
 * "dynamic_content".
 */
data class DynamicContentResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val response: Map<String, Map<String, String>>? = null,
) : BasicResponse
