package coroutines

import app.coroutines.CoroutineContext

object CoroutineUtils {
    /**
     * Reports an exception that no caller will receive: it goes to the current thread's
     * uncaught-exception handler, noting the context the failing work ran in.
     */
    @JvmStatic
    fun reportException(context: CoroutineContext, exception: Throwable) {
        exception.addSuppressed(IllegalStateException("Failed in context $context"))
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}
