package a5

import androidx.pdf.view.PdfView
import app.pdf.render.w0_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block chosen by [kind]: 1 runs the block [first] in the scope; 9 redraws view [second]
 * on each signal of page source [first] (i5.b_2); 10 on each form edit applied by page manager
 * [first] (g5.n). Collecting never ends, so 9 and 10 run until cancelled. The continuation slot is
 * unused (callers pass null).
 */
class a0_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Any? {

    constructor(first: Any?, continuation: Continuation<*>?, kind: Int) : this(first, null, continuation, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> (first as suspend (CoroutineScope) -> Any?).invoke(scope)
        9 -> (first as i5.b_2).i.collect(w0_2(second as PdfView, 0))
        else -> (first as g5.n).e.collect(w0_2(second as PdfView, 6))
    }
}
