package app.network

/**
 * What an ApiRepository call hands its caller: ApiSuccess with the reply body (and, for some
 * calls, the reply headers), ApiError with the message, error body and HTTP code, or
 * EmptyInstance, which the view models post while a call is still running.
 */
sealed class ApiResult<out T>
