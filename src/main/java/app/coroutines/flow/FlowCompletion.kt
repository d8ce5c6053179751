package app.coroutines.flow

import app.datastore.RetryHandler

/**
 * Runs a flow's completion action with the failure that ended it (null after normal completion).
 * If the action throws something else, the original failure is kept as suppressed.
 */
internal suspend fun finishWorker(collector: ValueCollector, action: RetryHandler, cause: Throwable?) {
    try {
        action.invoke(collector, cause)
    } catch (e: Throwable) {
        if (cause != null && cause !== e) e.addSuppressed(cause)
        throw e
    }
}
