package com.torlano.utils

/**
 * API error exception
 */
class ApiException(message: String, cause: Exception? = null) :
    AppException(
        message = message,
        errorType = "API",
        cause = cause
    )
