package t6

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

object e0_2 {
    /** Suspends until [scope]'s channel is closed or cancelled, then runs [onClose]. */
    @JvmStatic
    suspend fun e(scope: ProducerScope<*>, onClose: () -> Any?) {
        scope.awaitClose { onClose() }
    }
}
