package com.torlano.utils

/**
 * Base exception with rich data support
 */
open class AppException(
    message: String,
    val errorType: String? = null,
    val extras: Map<String, Any>? = null,
    cause: Throwable? = null
) : Exception(message, cause)
