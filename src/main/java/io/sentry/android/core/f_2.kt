package io.sentry.android.core

import io.sentry.i1_2
import io.sentry.k3_2
import io.sentry.x0_2

/**
 * Binds the activity transaction [transaction] to [scope] unless the scope already has one; the
 * integration's options log that case.
 */
class f_2(
    private val integration: ActivityLifecycleIntegration,
    private val scope: x0_2,
    private val transaction: i1_2
) : k3_2 {
    override fun b(target: i1_2?) {
        if (target == null) {
            scope.setTransaction(transaction)
        } else if (target !== transaction) {
            android.util.Log.d("ActivityLifecycle", "Transaction won't be bound to the Scope since there's one already in there.")
        }
    }
}
