package app.datastore

import app.coroutines.flow.ValueCollector

/**
 * The action a flow runs when it completes: cause is the failure that ended it, or null after
 * normal completion; collector takes any values the action emits.
 */
interface RetryHandler {
    suspend fun invoke(collector: ValueCollector, cause: Throwable?)
}
