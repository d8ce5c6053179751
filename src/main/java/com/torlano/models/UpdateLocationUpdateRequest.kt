package com.torlano.models

/**
 * The device location sent when the customer application is created and with the initial app
 * permissions; null when it is not known.
 */
data class UpdateLocationUpdateRequest(
    val latitude: Double?,
    val longitude: Double?,
)
