package coroutines

/** Called with the cause (null when none) once a continuation is cancelled. */
typealias CompletionHandler = (cause: Throwable?) -> Unit
