package a5

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Signals from the text selection to the view showing it ([g0_2] redraw, [i0_2] show or hide the action mode). */
class SelectionSignals {
    private val bus = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    val signals: SharedFlow<Any>
        get() = bus

    /** Sends [signal] if there is room for it, without waiting. */
    fun n(signal: Any): Boolean = bus.tryEmit(signal)

    suspend fun emit(signal: Any) {
        bus.emit(signal)
    }
}
