package com.torlano.ui

/** The outcome of reporting a workflow error. */
sealed class ErrorState {
    data class SUCCESS(val message: String) : ErrorState()

    data class ERROR(val message: String) : ErrorState()
}
