package a5

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Text selection of a PDF view: [g] the current selection, [h] signals to the view, [j] the
 * selection handle being dragged (null when none is), [d] the failures of selection requests.
 */
class f0_2 {
    @JvmField
    val d = MutableSharedFlow<Throwable>(extraBufferCapacity = 8)

    @JvmField
    val g = MutableStateFlow<r_2?>(null)

    @JvmField
    val h = SelectionSignals()

    @JvmField
    var j: Any? = null
}
