package app.face

import androidx.concurrent.futures.k_2

/**
 * A future of a list of values; [a0] completes it. The completer is handed over once, by a
 * DispatchHandler given to k_2.getFuture.
 */
class m_2 {
    @JvmField
    var a0: k_2? = null
}
