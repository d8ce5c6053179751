package com.torlano.models

/**
 * auth/app-version: the server kill switch and the lowest app versions allowed.
 */
data class AppUpdate(
    val serverDown: Boolean? = null,
    val serverDownMessage: String? = null,
    val minimumForceUpdateAllowedAndroidAppVersion: String? = null,
    val minimumSoftUpdateAllowedAndroidAppVersion: String? = null,
    val downloadNowRedirectionLink: String? = null,
)
