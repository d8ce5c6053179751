package io.sentry

/**
 * Makes the task that sends the envelopes cached on disk ([n]); null when the task cannot be made.
 */
interface u3 {
    fun n(scopes: IScopes?, options: SentryOptions?): Any?

    companion object {
        /** Whether [dirPath] names a cache directory; logs and returns false when it is null or empty. */
        @JvmStatic
        fun w(logger: ILogger, dirPath: String?): Boolean {
            if (dirPath.isNullOrEmpty()) {
                logger.log(SentryLevel.INFO, "No cached dir path is defined in options.")
                return false
            }
            return true
        }
    }
}
