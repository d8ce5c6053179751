package com.torlano.ui

/** A call's state as a screen observes it: running, done with data, or failed with a message. */
sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()

    data class Success<out T>(val data: T?) : ResultState<T>()

    data class Error(val error: String) : ResultState<Nothing>()
}
