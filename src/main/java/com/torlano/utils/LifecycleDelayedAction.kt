package com.torlano.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

/**
 * A reusable lifecycle-safe delayed action wrapper.
 * - Waits [delayMillis] before execution.
 * - Runs [action] with [key] only if the owner is still alive and in STARTED state or above.
 * - Does nothing if [key] is null.
 */
suspend fun lifecycleDelayedAction(
    delayMillis: Long = 0L,
    lifecycleOwnerRef: WeakReference<LifecycleOwner?>,
    key: String?,
    action: LifecycleCallbackCoroutine
) {
    // The owner is checked after the delay because it may be collected or stopped meanwhile; the
    // weak reference doesn't keep it alive.
    delay(delayMillis)
    val owner = lifecycleOwnerRef.get() ?: return
    if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // A null key skips the action even when the owner is started.
    key ?: return
    // The action is a suspend lambda compiled to Java: it takes its continuation as a second argument.
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { action.invoke(key, it) }
}
