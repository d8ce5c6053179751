/*
 * Holds the IN_APP_WEB_URLS reply: the response envelope and a Urls record of page links.
 */
package com.torlano.models

import app.network.BasicResponse

/**
 * static-content/get-data/IN_APP_WEB_URLS: the web pages the profile and help screens open.
 */
data class InAppURLResponse(
    override val responseCode: Int? = null,
    override val responseMessage: String? = null,
    val data: Urls? = null,
) : BasicResponse {
    /**
     * Every link is nullable, so a page the reply leaves out is simply null rather than failing
     * the parse.
     */
    data class Urls(
        val privacyPolicyUrl: String? = null,
        val termsAndConditionsUrl: String? = null,
        val aboutUsUrl: String? = null,
        val grievanceRedressalPolicyUrl: String? = null,
        val contactUsUrl: String? = null,
        val faqUrl: String? = null,
        val lendingPartnerUrl: String? = null,
        val deleteAccountUrl: String? = null,
    )
}
