package g5

import kotlinx.coroutines.flow.MutableSharedFlow
import x4.b_2

/** Page manager of a PDF view: [e] carries each form edit applied to a page. */
class n {
    @JvmField
    val e = MutableSharedFlow<b_2>(extraBufferCapacity = 8)
}
