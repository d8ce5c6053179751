package com.torlano.utils

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Background work of an activity, run on a worker dispatcher. Kind 0, the only one, reads the device's
 * advertising id ("" when it is unavailable or the user limits ad tracking).
 */
class ActivityBackgroundTask(
    val activity: Activity,
    val completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String =
        DeviceSecurityScanner(activity, 0).scan() as String? ?: ""
}
