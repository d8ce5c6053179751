package app.face

import androidx.concurrent.futures.k_2

/**
 * A chain of future steps; [W] completes its future. The completer is handed over once, by a
 * DispatchHandler of kind 0 given to k_2.getFuture.
 */
class e {
    @JvmField
    var W: k_2? = null
}
