/*
 * Wraps an upstream flow: an upstream failure goes to finishWorker along with the policy and is
 * then rethrown, while normal completion lets the policy run against a context-checked collector.
 */
package app.coroutines.flow

import app.coroutines.support.CheckedCollector
import app.datastore.RetryHandler
import kotlin.coroutines.coroutineContext

class RetryingFlow(
    val upstream: FlowAdapter,
    val policy: RetryHandler
) : UserScopeCallback {
    override suspend fun collect(collector: ValueCollector) {
        try {
            upstream.collect(collector)
        } catch (t: Throwable) {
            finishWorker(FlowFailure(t), policy, t)
            throw t
        }
        val checked = CheckedCollector(collector, coroutineContext)
        try {
            policy.invoke(checked, null)
        } finally {
            checked.releaseIntercepted()
        }
    }
}
