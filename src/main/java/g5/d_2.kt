package g5

import kotlinx.coroutines.flow.MutableSharedFlow
import n4.PageBitmapSource

/** One page of a PDF view: number [V], where its bitmap comes from ([e0]), and where failures go ([a0]). */
class d_2(
    @JvmField val V: Int,
    @JvmField val e0: PageBitmapSource,
    @JvmField val a0: MutableSharedFlow<Throwable>
)
