package g5

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What a PDF view draws over its pages, each a flow of changes: [a] the search highlights, [b] the
 * selection, [c] the word under the pointer.
 */
class i0_2 {
    @JvmField
    val a = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    @JvmField
    val b = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    @JvmField
    val c = MutableSharedFlow<Any>(extraBufferCapacity = 1)
}
