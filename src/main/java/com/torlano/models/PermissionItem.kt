package com.torlano.models

/**
 * A permission the app asks for, with the text that explains it.
 */
data class PermissionItem(
    val title: String,
    val description: String,
)
