package com.torlano.utils

/**
 * Business logic error
 */
class BusinessLogicException(
    message: String,
    operation: String,
    cause: Exception? = null
) : AppException(
    message = message,
    errorType = "Business Logic",
    extras = mapOf("operation" to operation),
    cause = cause
)
