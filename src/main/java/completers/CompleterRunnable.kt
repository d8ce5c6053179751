package completers

import androidx.concurrent.futures.k_2
import futures.ResultCallback

/**
 * Passes a future's outcome on to the completer [completer] of another future (kind 9): on
 * success that future gets [value], on failure the same cause.
 */
class CompleterRunnable(
    @JvmField val kind: Int,
    @JvmField val completer: k_2,
    @JvmField val value: Any?
) : ResultCallback {
    override fun onSuccess(result: Any?) {
        completer.b(value)
    }

    override fun onFailure(throwable: Throwable) {
        completer.d(throwable)
    }
}
