package com.torlano.utils

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * The coroutine body StateNavigator launches while a module is PROCESSING: lifecycleDelayedAction
 * with the poll delay, a weak reference to the screen and the session token.
 */
class LifecycleDelayedAction(
    val delayMillis: Long,
    val lifecycleOwnerRef: WeakReference<out LifecycleOwner?>,
    val key: String?,
    val action: LifecycleCallbackCoroutine,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        lifecycleDelayedAction(delayMillis, lifecycleOwnerRef as WeakReference<LifecycleOwner?>, key, action)
}
