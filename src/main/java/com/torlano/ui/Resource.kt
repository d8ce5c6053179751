package com.torlano.ui

/** A call's state as a screen observes it, with its status. */
sealed class Resource<out T>(val status: Status) {
    enum class Status { LOADING, SUCCESS, ERROR }

    class Loading<out T> : Resource<T>(Status.LOADING)

    data class Success<out T>(val data: T) : Resource<T>(Status.SUCCESS)

    data class Error<out T>(val error: Failure) : Resource<T>(Status.ERROR)

    /** Why the call failed, in words for the user. */
    data class Failure(val message: String)
}
