package i5

import kotlinx.coroutines.flow.MutableSharedFlow

/** Page source of a PDF view: [i] signals that what it knows of the pages (sizes, count) changed. */
class b_2 {
    @JvmField
    val i = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}
